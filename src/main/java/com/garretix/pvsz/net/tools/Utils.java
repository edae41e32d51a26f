/*
 * Provides static helpers for two unrelated jobs: deleting a directory tree from disk, and turning
 * a display name into an Android drawable resource ID. The delete path runs from delFolder into
 * delAllFile, which recurses through subdirectories and calls back into delFolder for each one.
 * Deletion goes depth first: every child is removed before its parent directory. getNamePicture
 * and getIDPicture are independent lookups over hard-coded name lists. Each returns a generated
 * R.mipmap constant when the name matches and 0 otherwise. The class holds no fields and no shared
 * state, so calls need no set-up or ordering.
 */
package com.garretix.pvsz.net.tools;

import android.util.Log;

import com.garretix.pvsz.R;

import java.io.File;

/**
 * Every member is static and nothing is cached, so the methods can be called in any order. A
 * caller must check for 0 from either lookup, because Android never assigns 0 as a resource ID.
 */
public class Utils {
    /**
     * 删除文件夹
     */
    public static void delFolder(String folderPath) {
        // Clear the contents first, because File.delete removes a directory only when it is empty.
        // Every boolean result is discarded, so the caller is never told whether anything was
        // removed, and a missing path simply does nothing.
        delAllFile(folderPath); //删除完里面所有内容
        File myFilePath = new File(folderPath);
        // If any child survived the step above, the directory is still non-empty and this delete
        // quietly fails. When folderPath names a plain file, delAllFile returns early and this
        // call deletes the file itself.
        myFilePath.delete(); //删除空文件夹
    }

    /**
     * Deletes everything inside the directory at path but leaves the directory itself in place.
     * The result is true only if at least one subdirectory was found and handled; deleting plain
     * files never changes it. Example: a directory holding a.txt and sub/ gives true, while one
     * holding only a.txt gives false.
     */
    private static boolean delAllFile(String path) {
        // The flag stays false on every early return below, and nothing but the directory branch
        // in the loop ever sets it.
        boolean flag = false;
        File file = new File(path);
        // A path that does not exist is left alone and reported as false, without throwing.
        if (!file.exists()) {
            return flag;
        }
        // A plain file is neither deleted nor listed here. Removing a file-only path is left to
        // the delete call in delFolder.
        if (!file.isDirectory()) {
            return flag;
        }
        // File.list returns bare entry names, not full paths, so each one is joined back onto path
        // below.
        String[] tempList = file.list();
        File temp = null;
        for (int i = 0; i < tempList.length; i++) {
            // The join adds a separator only when path lacks a trailing one. For example,
            // "/data/x/" with "a.txt" becomes "/data/x/a.txt", and "/data/x" with "a.txt" becomes
            // the same path.
            if (path.endsWith(File.separator)) {
                temp = new File(path + tempList[i]);
            } else {
                temp = new File(path + File.separator + tempList[i]);
            }
            // Files are deleted one by one and each result is ignored. A file that cannot be
            // removed stays behind, and it later blocks deletion of its parent directory.
            if (temp.isFile()) {
                temp.delete();
            }
            // This check is separate from the isFile check above. An entry that is neither a file
            // nor a directory is skipped and left in place.
            if (temp.isDirectory()) {
                // Recursion empties the subdirectory first. This join always uses "/" rather than
                // the separator check above, and on Android File.separator is "/" anyway. A
                // trailing slash on path produces "//", which java.io.File collapses when it
                // normalizes the path.
                delAllFile(path + "/" + tempList[i]); //先删除文件夹里面的文件
                // delFolder runs delAllFile again on the directory that was just emptied, finds
                // nothing to remove, and then deletes the directory itself. The two calls together
                // give the depth-first order: children first, then parent.
                delFolder(path + "/" + tempList[i]); //再删除空文件夹
                // Set once any subdirectory is seen, even if deleting that subdirectory failed.
                flag = true;
            }
        }
        // delFolder ignores this value, so the result only matters to a direct caller.
        return flag;
    }

    /**
     * 名字图片
     */
    public static int getNamePicture(String type, String name) {

        // type is dereferenced here, so a null type throws NullPointerException. Only the exact
        // string "僵尸" selects the if-else chain below; any other type, including an empty string,
        // falls through to the switch on name. Example: type "僵尸" with name "西瓜投手" returns 0,
        // because that chain holds no plant names.
        if (type.equals("僵尸")) {
            // Each comparison is written as literal.equals(name), so a null name matches nothing
            // in this branch and ends with 0. Branches run top to bottom and the first equal name
            // returns. For a name that appears twice, the earlier entry decides the result: "斗篷僵尸"
            // gets R.mipmap.doupeng_name, not dpsj_name.
            if ("普通僵尸".equals(name)) {
                return R.mipmap.putongjs_name;
            } else if ("铁茶壶功夫僵尸".equals(name)) {
                return R.mipmap.tiechahujs_name;
            } else if ("旗子僵尸".equals(name)) {
                return R.mipmap.qizijs_name;
            } else if ("路障僵尸".equals(name)) {
                return R.mipmap.luzhangjs_name;
            } else if ("铁桶僵尸".equals(name)) {
                return R.mipmap.tietongjs_name;
            } else if ("功夫普通僵尸".equals(name)) {
                return R.mipmap.gongfuputong_name;
            } else if ("僵尸雪人".equals(name)) {
                return R.mipmap.jiangshixueren_name;
            } else if ("巨型僵尸".equals(name)) {
                return R.mipmap.juxing_name;
            } else if ("大汉铜人".equals(name)) {
                return R.mipmap.dahantongren_name;
            } else if ("功夫旗子僵尸".equals(name)) {
                return R.mipmap.gongfuqizhi_name;
            } else if ("自爆僵尸".equals(name)) {
                return R.mipmap.zibao_name;
            } else if ("功夫铜锣僵尸".equals(name)) {
                return R.mipmap.gongfutongluo_name;
            } else if ("功夫火把僵尸".equals(name)) {
                return R.mipmap.gongfuhuobajs_name;
            } else if ("锤子僵尸".equals(name)) {
                return R.mipmap.chuizijs_name;
            } else if ("路障功夫僵尸".equals(name)) {
                return R.mipmap.luzhang_gongfu_js_name;
            } else if ("武僧小鬼僵尸".equals(name)) {
                return R.mipmap.wusengjs_name;
            } else if ("功夫喝酒僵尸".equals(name)) {
                return R.mipmap.gongfuhejiu_name;
            } else if ("功夫气功僵尸".equals(name)) {
                return R.mipmap.gongfuqigong_name;
            } else if ("地懒巨人僵尸".equals(name)) {
                return R.mipmap.dilanjuren_name;
            } else if ("洞穴旗帜僵尸".equals(name)) {
                return R.mipmap.dongxueqizhi_name;
            } else if ("洞穴路障僵尸".equals(name)) {
                return R.mipmap.dongxueluzhang_name;
            } else if ("冰砖僵尸".equals(name)) {
                return R.mipmap.bingzhuan_name;
            } else if ("洞穴僵尸".equals(name)) {
                return R.mipmap.dongxue_name;
            } else if ("雪人小鬼僵尸".equals(name)) {
                return R.mipmap.xuerenxiaogui_name;
            } else if ("洞穴石桶僵尸".equals(name)) {
                return R.mipmap.dongxueshitong_name;
            } else if ("獠牙征服者".equals(name)) {
                return R.mipmap.liaoya_name;
            } else if ("冰鼬".equals(name)) {
                return R.mipmap.bingshu_name;
            } else if ("冰鼬僵尸".equals(name)) {
                return R.mipmap.bingsyoujs_name;
            } else if ("斗篷僵尸".equals(name)) {
                return R.mipmap.doupeng_name;
            } else if ("穴居僵尸".equals(name)) {
                return R.mipmap.xueju_name;
            } else if ("渡渡鸟骑士僵尸".equals(name)) {
                // Writes a debug log entry before returning. Logging has no effect on the returned
                // ID.
                Log.d("yanjin_json","渡渡鸟骑士僵尸=" + name +"id =2131362004");
                return R.mipmap.duduniaoqishijs_name;
            } else if ("猎人僵尸".equals(name)) {
                return R.mipmap.lirenjs_name;
            } else if ("鸡贼僵尸".equals(name)) {
                return R.mipmap.jizeijiangshi_name;
            } else if ("铁桶牛仔僵尸".equals(name)) {
                return R.mipmap.tietongniuzai_name;
            } else if ("路障牛仔僵尸".equals(name)) {
                return R.mipmap.luzhang_niuzai_name;
            } else if ("牛仔僵尸".equals(name)) {
                return R.mipmap.niuzai_name;
            } else if ("战车僵尸机器人".equals(name)) {
                return R.mipmap.zhanchejs_name;
            } else if ("西部巨人僵尸".equals(name)) {
                return R.mipmap.xibujuren_name;
            } else if ("机器牛".equals(name)) {
                return R.mipmap.jiqiniu_name;
            } else if ("旗子牛仔僵尸".equals(name)) {
                return R.mipmap.qiziniuzai_name;
            } else if ("钢琴僵尸".equals(name)) {
                // Because the first match wins, adding a name that is already listed above has no
                // effect on what this chain returns; search the chain before adding an entry.
                return R.mipmap.gangqing_name;
            } else if ("淘金僵尸".equals(name)) {
                return R.mipmap.taojing_name;
            } else if ("火把武僧僵尸".equals(name)) {
                return R.mipmap.huobawusengjs_name;
            } else if ("大刀武僧僵尸".equals(name)) {
                return R.mipmap.dadaowusengjs_name;
            } else if ("喝酒武僧僵尸".equals(name)) {
                return R.mipmap.hejiuwusenjs_name;
            } else if ("双截棍武僧".equals(name)) {
                return R.mipmap.shuangjiegunjs_name;
            } else if ("武僧路障僵尸".equals(name)) {
                return R.mipmap.wusengluzhang_name;
            } else if ("武僧普通僵尸".equals(name)) {
                return R.mipmap.wusengputongjs_name;
            } else if ("武僧旗子僵尸".equals(name)) {
                return R.mipmap.wusengqizi_name;
            } else if ("武僧铁茶壶僵尸".equals(name)) {
                return R.mipmap.wusentiechahujs_name;
            } else if ("斗篷僵尸".equals(name)) {
                return R.mipmap.dpsj_name;
            } else if ("淘金僵尸".equals(name)) {
                return R.mipmap.tjjs_name;
            } else if ("钢琴僵尸".equals(name)) {
                return R.mipmap.gqjs_name;
            } else if ("失落发掘者僵尸".equals(name)) {
                return R.mipmap.slfjzjs_name;
            } else if ("失落普通僵尸".equals(name)) {
                return R.mipmap.slptjs_name;
            } else if ("失落昆虫僵尸".equals(name)) {
                return R.mipmap.slkcjs_name;
            } else if ("失落巨人僵尸".equals(name)) {
                return R.mipmap.sljrjs_name;
            } else if ("失落考古学家僵尸".equals(name)) {
                return R.mipmap.slkgxjjs_name;
            } else if ("失落旗帜僵尸".equals(name)) {
                return R.mipmap.slqzjs_name;
            } else if ("失落洋伞僵尸".equals(name)) {
                return R.mipmap.slysjs_name;
            } else if ("失落小鬼搬运工僵尸".equals(name)) {
                return R.mipmap.slxgpygjs_name;
            } else if ("遗迹猎人僵尸".equals(name)) {
                return R.mipmap.yjlrjs_name;
            } else if ("失落铁桶僵尸".equals(name)) {
                return R.mipmap.sltdjs_name;
            } else if ("失落飞行员僵尸".equals(name)) {
                return R.mipmap.slfxyjs_name;
            } else if ("失落路障僵尸".equals(name)) {
                return R.mipmap.sllzjs_name;
            } else if ("路障飞机头僵尸".equals(name)) {
                return R.mipmap.lzfjtjs_name;
            } else if ("失落小鬼僵尸".equals(name)) {
                return R.mipmap.slxgjs_name;
            } else if ("飞机头僵尸".equals(name)) {
                return R.mipmap.fjtjs_name;
            } else if ("飞艇博士僵尸".equals(name)) {
                return R.mipmap.ftbsjs_name;
            } else if ("渔夫僵尸".equals(name)) {
                return R.mipmap.yfjs_name;
            } else if ("深海巨人僵尸".equals(name)) {
                return R.mipmap.shjrjs_name;
            } else if ("冲浪僵尸".equals(name)) {
                return R.mipmap.cljs_name;
            } else if ("铁桶飞机头僵尸".equals(name)) {
                return R.mipmap.tdfjtjs_name;
            } else if ("比基尼僵尸".equals(name)) {
                return R.mipmap.bjnjs_name;
            } else if ("小鬼僵尸".equals(name)) {
                return R.mipmap.xgjs_name;
            } else if ("机械鲨鱼BOSS僵尸".equals(name)) {
                // The match is exact and case-sensitive, so the Latin letters inside this name
                // must be uppercase in the caller's string.
                return R.mipmap.syboss_name;
            } else if ("沙滩旗子僵尸".equals(name)) {
                return R.mipmap.stqzjd_name;
            } else if ("章鱼僵尸".equals(name)) {
                return R.mipmap.zyjs_name;
            } else if ("美人鱼小鬼僵尸".equals(name)) {
                return R.mipmap.mryxgjs_name;
            } else if ("浮潜僵尸".equals(name)) {
                return R.mipmap.fqjs_name;
            } else if ("西部巨人僵尸".equals(name)) {
                return R.mipmap.xbjrjs_name;
            } else if ("旗子牛仔僵尸".equals(name)) {
                return R.mipmap.qznzjs_name;
            } else if ("机械牛".equals(name)) {
                return R.mipmap.jxn_name;
            } else {
                return 0;
            }

        } else {

            // A switch on a String calls name.hashCode(), so in this branch a null name throws
            // NullPointerException instead of returning 0. Example: type "X" with name "坚果"
            // returns R.mipmap.jianguozw_name, whatever the type string is.
            switch (name) {
                case "西瓜投手":
                    return R.mipmap.xiguatoushou_name;
                case "坚果":
                    return R.mipmap.jianguozw_name;
                case "向日葵":
                    return R.mipmap.xiangrkzw_name;
                case "土豆地雷":
                    return R.mipmap.tudoudileizw_name;
                case "豌豆射手":
                    return R.mipmap.wandousheshou_name;
                case "仙桃":
                    return R.mipmap.xiantiao_name;
                case "竹笋":
                    return R.mipmap.zhusun_name;
                case "火葫芦":
                    return R.mipmap.huohulu_name;
                case "白萝卜":
                    return R.mipmap.bailuobo_name;
                case "甜菜护卫":
                    return R.mipmap.tiancai_name;
                case "辣椒投手":
                    return R.mipmap.lajiao_name;
                case "烤马铃薯":
                    return R.mipmap.malingshu_name;
                case "眩晕洋葱":
                    return R.mipmap.xuanyunyangcong_name;
                case "旋转芜菁":
                    return R.mipmap.xuanzhuanwj_name;
                case "火焰豌豆射手":
                    return R.mipmap.huoyanwandou_name;
                case "飓风甘蓝":
                    return R.mipmap.jufenganlan_name;
                case "巴豆":
                    return R.mipmap.badou_name;
                case "火爆辣椒":
                    return R.mipmap.huobaolajiao_name;
                case "变身茄子":
                    return R.mipmap.bianshengqiezi_name;
                case "冰西瓜投手":
                    return R.mipmap.bingxiguatoushou_name;
                case "高坚果":
                    return R.mipmap.gaojianguo_name;
                case "双向射手":
                    return R.mipmap.shaungxiang_name;
                case "豌豆荚":
                    return R.mipmap.wandoucai_name;
                case "闪电芦苇":
                    return R.mipmap.shandianluwei_name;
                case "火炬树桩":
                    return R.mipmap.huojushuzhuang_name;
                case "窝瓜":
                    return R.mipmap.wogua_name;
                case "寒冰射手":
                    return R.mipmap.hangbingsheshou_name;
                // Case labels must be unique string constants, so unlike the zombie chain above, a
                // name can appear only once in this switch.
                case "能量花":
                    return R.mipmap.nengliang_name;
                case "岩浆番石榴":
                    return R.mipmap.yjfsl_name;
                case "榴莲":
                    return R.mipmap.ll_name;
                case "大丽菊":
                    return R.mipmap.dlj_name;
                case "金蟾菇":
                    return R.mipmap.jcg_name;
                case "黄金叶":
                    return R.mipmap.hjy_name;
                case "导向蓟":
                    return R.mipmap.dxq_name;
                case "香蕉火箭炮":
                    return R.mipmap.xjhjp_name;
                case "保龄泡泡":
                    return R.mipmap.blpp_name;
                case "莲叶":
                    return R.mipmap.ly_name;
                case "大嘴花":
                    return R.mipmap.dzh_name;
                case "鳄梨":
                    return R.mipmap.el_name;
                case "阿开木木":
                    return R.mipmap.akmm_name;
                case "红针花":
                    return R.mipmap.hzh_name;
                // An unmatched name breaks out of the switch and reaches the final return of 0
                // below. Every matched case has already returned.
                default:
                    break;
            }

        }

        // Only the switch branch can reach this line; every path through the zombie chain returns
        // before it.
        return 0;

    }

    /**
     * 图片ID
     */
    public static int getIDPicture(String name) {
        // Looks up the picture resource (the _p drawables) for a zombie or plant name in one flat
        // chain, with no type argument, so the name alone picks the image. This list is kept
        // separately from the one in getNamePicture, so a new name needs an entry in both methods
        // to get both images. A null name matches nothing and returns 0, because every test is
        // literal.equals(name).
        if ("普通僵尸".equals(name)) {
            return R.mipmap.putongjs_p;
        } else if ("铁茶壶功夫僵尸".equals(name)) {
            return R.mipmap.tiechahugongfujs_p;
        } else if ("旗子僵尸".equals(name)) {
            return R.mipmap.qizijs_p;
        } else if ("路障僵尸".equals(name)) {
            return R.mipmap.luzhangjs_p;
        } else if ("铁桶僵尸".equals(name)) {
            return R.mipmap.tietongjs_p;
        } else if ("功夫普通僵尸".equals(name)) {
            return R.mipmap.gongfuoutong_p;
        } else if ("僵尸雪人".equals(name)) {
            return R.mipmap.jiangshixueren_p;
        } else if ("巨型僵尸".equals(name)) {
            return R.mipmap.juxing_p;
        } else if ("大汉铜人".equals(name)) {
            return R.mipmap.dahantongren_p;
        } else if ("功夫旗子僵尸".equals(name)) {
            return R.mipmap.gongfuqizhi_p;
        } else if ("自爆僵尸".equals(name)) {
            return R.mipmap.zibao_p;
        } else if ("功夫铜锣僵尸".equals(name)) {
            return R.mipmap.gongfutongluo_p;
        } else if ("功夫火把僵尸".equals(name)) {
            return R.mipmap.gongfuhuobajs_p;
        } else if ("锤子僵尸".equals(name)) {
            return R.mipmap.chuizijs_p;
        } else if ("路障功夫僵尸".equals(name)) {
            return R.mipmap.luzhanggongfujs_p;
        } else if ("武僧小鬼僵尸".equals(name)) {
            return R.mipmap.wusengxiaoguijs_p;
        } else if ("功夫喝酒僵尸".equals(name)) {
            return R.mipmap.gongfuhejiu_p;
        } else if ("功夫气功僵尸".equals(name)) {
            return R.mipmap.gongfuqigong_p;
        } else if ("地懒巨人僵尸".equals(name)) {
            return R.mipmap.dilanjuren_p;
        } else if ("洞穴旗帜僵尸".equals(name)) {
            return R.mipmap.dongxueqizhi_p;
        } else if ("洞穴路障僵尸".equals(name)) {
            return R.mipmap.dongxueluzhang_p;
        } else if ("冰砖僵尸".equals(name)) {
            return R.mipmap.bingzhuan_p;
        } else if ("洞穴僵尸".equals(name)) {
            return R.mipmap.dongxue_p;
        } else if ("雪人小鬼僵尸".equals(name)) {
            return R.mipmap.xuerenxiaogui_p;
        } else if ("洞穴石桶僵尸".equals(name)) {
            return R.mipmap.dongxueshitong_p;
        } else if ("獠牙征服者".equals(name)) {
            return R.mipmap.liaoya_p;
        } else if ("冰鼬".equals(name)) {
            return R.mipmap.bingyou_p;
        } else if ("冰鼬僵尸".equals(name)) {
            return R.mipmap.bingyoujs_p;
        } else if ("穴居僵尸".equals(name)) {
            return R.mipmap.xueju_p;
        } else if ("渡渡鸟骑士僵尸".equals(name)) {
            // Writes a debug log entry for this one name; the returned value comes from the next
            // line alone.
            Log.d("yanjin_json","渡渡鸟骑士僵尸=" + name +"id =2131362003");
            return R.mipmap.duduniao_p;
        } else if ("猎人僵尸".equals(name)) {
            return R.mipmap.lirenjs_p;
        } else if ("鸡贼僵尸".equals(name)) {
            return R.mipmap.jizeijiangshi_p;
        } else if ("铁桶牛仔僵尸".equals(name)) {
            return R.mipmap.tietongniuzai_p;
        } else if ("路障牛仔僵尸".equals(name)) {
            return R.mipmap.luzhangniuzaijs_p;
        } else if ("牛仔僵尸".equals(name)) {
            return R.mipmap.niuzai_p;
        } else if ("战车僵尸机器人".equals(name)) {
            return R.mipmap.zhanchejs_p;
        } else if ("火把武僧僵尸".equals(name)) {
            return R.mipmap.huobawusengjs_p;
        } else if ("大刀武僧僵尸".equals(name)) {
            return R.mipmap.dadaowusengjs_p;
        } else if ("喝酒武僧僵尸".equals(name)) {
            return R.mipmap.hejiujs_p;
        } else if ("双截棍武僧".equals(name)) {
            return R.mipmap.shuangjiegunjs_p;
        } else if ("武僧路障僵尸".equals(name)) {
            return R.mipmap.wusengluzhang_p;
        } else if ("武僧普通僵尸".equals(name)) {
            return R.mipmap.wusengputongjs_p;
        } else if ("武僧旗子僵尸".equals(name)) {
            return R.mipmap.wusengqizi_p;
        } else if ("武僧铁茶壶僵尸".equals(name)) {
            return R.mipmap.wusentiechahujs_p;
        } else if ("斗篷僵尸".equals(name)) {
            return R.mipmap.dpsj_p;
        } else if ("淘金僵尸".equals(name)) {
            return R.mipmap.tjjs_p;
        } else if ("钢琴僵尸".equals(name)) {
            return R.mipmap.gqjs_p;
        } else if ("失落发掘者僵尸".equals(name)) {
            return R.mipmap.slfjzjs_p;
        } else if ("失落普通僵尸".equals(name)) {
            return R.mipmap.slptjs_p;
        } else if ("失落昆虫僵尸".equals(name)) {
            return R.mipmap.slkcjs_p;
        } else if ("失落巨人僵尸".equals(name)) {
            return R.mipmap.sljrjs_p;
        } else if ("失落考古学家僵尸".equals(name)) {
            return R.mipmap.slkgxjjs_p;
        } else if ("失落旗帜僵尸".equals(name)) {
            return R.mipmap.slqzjs_p;
        } else if ("失落洋伞僵尸".equals(name)) {
            return R.mipmap.slysjs_p;
        } else if ("失落小鬼搬运工僵尸".equals(name)) {
            return R.mipmap.slxgpygjs_p;
        } else if ("遗迹猎人僵尸".equals(name)) {
            return R.mipmap.yjlrjs_p;
        } else if ("失落铁桶僵尸".equals(name)) {
            return R.mipmap.sltdjs_p;
        } else if ("失落飞行员僵尸".equals(name)) {
            return R.mipmap.slfxyjs_p;
        } else if ("失落路障僵尸".equals(name)) {
            return R.mipmap.sllzjs_p;
        } else if ("路障飞机头僵尸".equals(name)) {
            return R.mipmap.lzfjtjs_p;
        } else if ("失落小鬼僵尸".equals(name)) {
            return R.mipmap.slxgjs_p;
        } else if ("飞机头僵尸".equals(name)) {
            return R.mipmap.fjtjs_p;
        } else if ("飞艇博士僵尸".equals(name)) {
            return R.mipmap.ftbsjs_p;
        } else if ("渔夫僵尸".equals(name)) {
            return R.mipmap.yfjs_p;
        } else if ("深海巨人僵尸".equals(name)) {
            return R.mipmap.shjrjs_p;
        } else if ("冲浪僵尸".equals(name)) {
            return R.mipmap.cljs_p;
        } else if ("铁桶飞机头僵尸".equals(name)) {
            return R.mipmap.tdfjtjs_p;
        } else if ("比基尼僵尸".equals(name)) {
            return R.mipmap.bjnjs_p;
        } else if ("小鬼僵尸".equals(name)) {
            return R.mipmap.xgjs_p;
        } else if ("机械鲨鱼BOSS僵尸".equals(name)) {
            return R.mipmap.syboss_p;
        } else if ("沙滩旗子僵尸".equals(name)) {
            return R.mipmap.stqzjs_p;
        } else if ("章鱼僵尸".equals(name)) {
            return R.mipmap.zyjs_p;
        } else if ("美人鱼小鬼僵尸".equals(name)) {
            return R.mipmap.mryxgjs_p;
        } else if ("浮潜僵尸".equals(name)) {
            return R.mipmap.fqjs_p;
        } else if ("西部巨人僵尸".equals(name)) {
            return R.mipmap.xbjrjs_p;
        } else if ("旗子牛仔僵尸".equals(name)) {
            return R.mipmap.qznzjs_p;
        } else if ("机械牛".equals(name)) {
            return R.mipmap.jqn_p;
        } else if ("西瓜投手".equals(name)) {
            return R.mipmap.xiguatoushou_p;
        } else if ("坚果".equals(name)) {
            return R.mipmap.jianguozw_p;
        } else if ("向日葵".equals(name)) {
            return R.mipmap.xiangrkzw_p;
        } else if ("土豆地雷".equals(name)) {
            return R.mipmap.tudoudileizw_p;
        } else if ("豌豆射手".equals(name)) {
            return R.mipmap.wandousheshou_p;
        } else if ("仙桃".equals(name)) {
            return R.mipmap.xiantiao_p;
        } else if ("竹笋".equals(name)) {
            return R.mipmap.zhusun_p;
        } else if ("火葫芦".equals(name)) {
            return R.mipmap.huohulu_p;
        } else if ("白萝卜".equals(name)) {
            return R.mipmap.bailuobo_p;
        } else if ("甜菜护卫".equals(name)) {
            return R.mipmap.tiancai_p;
        } else if ("辣椒投手".equals(name)) {
            return R.mipmap.lajiao_p;
        } else if ("烤马铃薯".equals(name)) {
            return R.mipmap.malingshu_p;
        } else if ("眩晕洋葱".equals(name)) {
            return R.mipmap.xuanyunyangcong_p;
        } else if ("旋转芜菁".equals(name)) {
            return R.mipmap.xuanzhuanwj_p;
        } else if ("火焰豌豆射手".equals(name)) {
            return R.mipmap.huoyanwandou_p;
        } else if ("飓风甘蓝".equals(name)) {
            return R.mipmap.jufenganlan_p;
        } else if ("巴豆".equals(name)) {
            return R.mipmap.badou_p;
        } else if ("火爆辣椒".equals(name)) {
            return R.mipmap.huobaolajiao_p;
        } else if ("变身茄子".equals(name)) {
            return R.mipmap.bianshengqiezi_p;
        } else if ("冰西瓜投手".equals(name)) {
            return R.mipmap.bingxiguatoushou_p;
        } else if ("高坚果".equals(name)) {
            return R.mipmap.gaojianguo_p;
        } else if ("双向射手".equals(name)) {
            return R.mipmap.shaungxiang_p;
        } else if ("豌豆荚".equals(name)) {
            return R.mipmap.wandoucai_p;
        } else if ("闪电芦苇".equals(name)) {
            return R.mipmap.shandianluwei_p;
        } else if ("火炬树桩".equals(name)) {
            return R.mipmap.huoju_p;
        } else if ("窝瓜".equals(name)) {
            return R.mipmap.wogua_p;
        } else if ("寒冰射手".equals(name)) {
            return R.mipmap.hangbingsheshou_p;
        } else if ("能量花".equals(name)) {
            return R.mipmap.nengliang_p;
        } else if ("岩浆番石榴".equals(name)) {
            return R.mipmap.yjfsl_p;
        } else if ("榴莲".equals(name)) {
            return R.mipmap.ll_p;
        } else if ("大丽菊".equals(name)) {
            return R.mipmap.dlj_p;
        } else if ("金蟾菇".equals(name)) {
            // The resource for a name is not always that name's _name resource with _p swapped in.
            // Here the name image is R.mipmap.jcg_name but the picture is R.mipmap.jcc_p, so copy
            // each constant exactly.
            return R.mipmap.jcc_p;
        } else if ("黄金叶".equals(name)) {
            return R.mipmap.hjy_p;
        } else if ("导向蓟".equals(name)) {
            return R.mipmap.dxq_p;
        } else if ("香蕉火箭炮".equals(name)) {
            return R.mipmap.xjhjp_p;
        } else if ("保龄泡泡".equals(name)) {
            return R.mipmap.blpp_p;
        } else if ("莲叶".equals(name)) {
            return R.mipmap.ly_p;
        } else if ("大嘴花".equals(name)) {
            return R.mipmap.dzh_p;
        } else if ("鳄梨".equals(name)) {
            return R.mipmap.el_p;
        } else if ("阿开木木".equals(name)) {
            return R.mipmap.akmm_p;
        } else if ("红针花".equals(name)) {
            return R.mipmap.hzh_p;
        } else {
            return 0;
        }
    }
}
