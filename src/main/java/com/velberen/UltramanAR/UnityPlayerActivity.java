/*
 * Hosts the Unity player inside an Android activity and drives it from EventBus messages. onCreate
 * builds the layout, sizes the rotated name labels and health bars once they are first laid out,
 * seeds the saved card collection, covers the screen with a blank fragment and then asks for
 * runtime permissions; once every one is granted, checkUpdate shows DownloadingDialog. From then
 * on onEvent takes over: type 9 attaches the player and sends the model path to Unity, type 8
 * removes the blank fragment after 2 s, and types 2 to 6 track recognised targets, the two health
 * bars and the share screen. The mans collection is the state that these cases share.
 */
package com.velberen.UltramanAR;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UnityPlayerActivity extends BaseUnityActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Registration is what routes EventMessage posts to onEvent, so it must happen before any
        // event this activity has to see.
        EventBus.getDefault().register(this);
        // The "main" preferences file holds the "cardInfo" JSON and the "collectedNum" count
        // written by initImgData and by event type 2.
        sharedPreferencesUtil = SharedPreferencesUtil.instance(UnityPlayerActivity.this, "main");
        getWindow().setFormat(PixelFormat.RGBX_8888);
        // The player is only created here; initUnity puts it on screen after event type 9.
        mUnityPlayer = new UnityPlayer(this);
        setContentView(R.layout.activity_unityplayer_layout);
        loadingLayout = findViewById(R.id.rl_loading_anim);
        loadingImageView = findViewById(R.id.iv_anim);
        loadingTextView = findViewById(R.id.tv_loading);
        bloodLayout = findViewById(R.id.blood_Layout);
        leftNameTextView = findViewById(R.id.leftName_TextView);
        leftNameTextView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // rotate90 turns only the drawing, so the layout box stays unrotated and
                        // the margins must shift the label. For example, width 200 px, height 40
                        // px and 16 dp = 32 px give topMargin = 20 - 100 + 32 = -48 and leftMargin
                        // = 100.
                        int height = leftNameTextView.getHeight();
                        float width = leftNameTextView.getWidth();
                        int topMargin = (int) (height / 2.0f - width / 2.0f + Utile.dpToPx(UnityPlayerActivity.this, 16.0f));
                        int leftMargin = (int) (width / 2.0f);
                        // Arguments are (left, top, right, bottom), so the value in leftMargin
                        // becomes the top margin and topMargin becomes the right margin.
                        setMargins(leftNameTextView, 0, leftMargin, topMargin, 0);
                        rotate90(leftNameTextView);
                        //移除监听避免死循环
                        leftNameTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
        vsImageView = findViewById(R.id.vs_ImageView);
        rotate90(vsImageView);
        rightNameTextView = findViewById(R.id.rightName_TextView);
        rightNameTextView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int height = rightNameTextView.getHeight();
                        float width = rightNameTextView.getWidth();
                        int topMargin = (int) (height / 2.0f - width / 2.0f + Utile.dpToPx(UnityPlayerActivity.this, 16.0f));
                        int rightMargin = (int) (width / 2.0f);
                        // This mirrors the left label: topMargin becomes the right margin and
                        // rightMargin becomes the bottom margin.
                        setMargins(rightNameTextView, 0, 0, topMargin, rightMargin);
                        rotate90(rightNameTextView);
                        //移除监听避免死循环
                        rightNameTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
        leftBloodLayout = findViewById(R.id.leftBlood_FrameLayout);
        leftBloodLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // This reads the label's height inside this listener, so it depends on the
                        // label being measured in the same layout pass.
                        int topMargin = leftNameTextView.getHeight() + Utile.dpToPx(UnityPlayerActivity.this, 20.0f);
                        int bottomMargin = Utile.dpToPx(UnityPlayerActivity.this, 8.0f);
                        // Applied as left 0, top 8 dp, right = label height + 20 dp, bottom 0; the
                        // right bar below gets top 0 and bottom 8 dp instead.
                        setMargins(leftBloodLayout, 0, bottomMargin, topMargin, 0);
                        //移除监听避免死循环
                        leftBloodLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
        rightBloodLayout = findViewById(R.id.rightBlood_FrameLayout);
        rightBloodLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int topMargin = rightNameTextView.getHeight() + Utile.dpToPx(UnityPlayerActivity.this, 20.0f);
                        int bottomMargin = Utile.dpToPx(UnityPlayerActivity.this, 8.0f);
                        setMargins(rightBloodLayout, 0, 0, topMargin, bottomMargin);
                        rightBloodLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
        leftBloodProgress = findViewById(R.id.leftBloodProgress_ImageView);
        leftBloodProgress.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The height is taken at first layout, before any health margin shrinks
                        // the bar, so it serves as the full-health length that case 5 scales.
                        leftBloodTotal = leftBloodProgress.getHeight();
                        leftBloodProgress.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
        rightBloodProgress = findViewById(R.id.rightBloodProgress_ImageView);
        rightBloodProgress.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        rightBloodTotal = rightBloodProgress.getHeight();
                        rightBloodProgress.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
        // Order matters: the blank fragment covers the screen until Unity reports that it is ready
        // (type 8), and requestPermission may call checkUpdate straight away.
        fragmentLayout = findViewById(R.id.fragment_Layout);
        initImgData();
        replaceFragment(BlankFragment.TAG, BlankFragment.class, false);
        shareAPI = UMShareAPI.get(this);
        requestPermission();
    }

    /**
     * 检查更新
     */
    private void checkUpdate() {
        // A new dialog is built on each call; the alert's positive button can lead here again.
        downloadingDialog = new DownloadingDialog(this);
        downloadingDialog.show();
    }

    private void initUnity() {
        // This must run only once per activity, because addView throws if the player already has a
        // parent.
        unityPlayerLayout = findViewById(R.id.unityPlayer_Layout);
        unityPlayerLayout.addView(mUnityPlayer);
        mUnityPlayer.requestFocus();
    }

    /**
     * 延时2s移除空白fragment
     */
    private void delayRemoveBlank() {
        new Handler(getMainLooper()).postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // This runs 2000 ms after event type 8; removeFragment commits
                                // with state loss allowed, so a save that happens in between does
                                // not make it throw.
                                removeFragment(BlankFragment.TAG);
                            }
                        });
                    }
                }
                , 2000);
    }

    /**
     * 弹窗显示信息
     */
    private void alert() {
        // The dialog can't be cancelled, so the user has to choose: "取消" closes the activity, and
        // "确定" either continues to the update check or asks again for the permissions that are
        // still missing.
        new AlertDialog.Builder(UnityPlayerActivity.this).
                setMessage("请赋予应用运行权限").setCancelable(false).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (haveAllPermission) {
                    checkUpdate();
                } else {
                    requestPermission();
                    dialog.dismiss();
                }
            }
        }).show();
    }

    private void requestPermission() {
        // removeAll of the list itself empties it, so each call starts from a fresh list of
        // ungranted permissions.
        permissionList.removeAll(permissionList);
        //遍历传入的权限列表，收集未授权的权限
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(UnityPlayerActivity.this, permission) !=
                    PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission);
            }
        }
        // When nothing is missing, no system prompt is shown and onRequestPermissionsResult is not
        // called, so checkUpdate has to be started from here.
        if (permissionList.size() == 0) {
            haveAllPermission = true;
            checkUpdate();
            return;
        }
        haveAllPermission = false;
        //存在未授权的权限，将list转成数组
        permissions = permissionList.toArray(new String[permissionList.size()]);
        ActivityCompat.requestPermissions(UnityPlayerActivity.this, permissions, requestPermissionCode);
    }

    //用户选择完授权方式后进行处理
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] resultPermissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes fall through and leave the state unchanged.
        if (requestCode == requestPermissionCode) {
            // This loop walks the results the system delivered, which are empty when the request
            // was interrupted. Each grant pops one entry from permissionList, and only the list's
            // size is read afterwards, so which entry is removed does not matter.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    //已授权删除未授权列表中的
                    permissionList.remove(0);
                }
            }
            //存在未授权的权限
            if (permissionList.size() > 0) {
                haveAllPermission = false;
                alert();
                return;
            }
            //授权所有权限，初始化
            haveAllPermission = true;
            checkUpdate();
        }
    }

    /**
     * Margins are in pixels, in the order left, top, right, bottom; views whose params lack
     * margins are left untouched.
     */
    public void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    private void rotate90(View v) {
        // The view turns 90 degrees about its centre in 1 ms, and fillAfter keeps the turned state
        // afterwards; its layout bounds are not changed, which is why onCreate adjusts margins by
        // height/2 - width/2.
        Animation rotateAnimation = new RotateAnimation(0.0f, 90.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1);
        rotateAnimation.setRepeatCount(1);
        rotateAnimation.setFillAfter(true);
        v.setAnimation(rotateAnimation);
        rotateAnimation.start();
    }

    /**
     * 初始化卡片数据
     */
    private void initImgData() {
        List<CardInfo> cardInfos = new ArrayList<>();
        int[] imgs = {
                R.mipmap.a_1,
                R.mipmap.a_2,
                R.mipmap.a_3,
                R.mipmap.a_4,
                R.mipmap.a_5,
                R.mipmap.a_6,
                R.mipmap.a_7,
                R.mipmap.a_8,
                R.mipmap.a_9,
                R.mipmap.a_10,
                R.mipmap.a_11,
                R.mipmap.a_12,
                R.mipmap.a_13,
                R.mipmap.a_14,
                R.mipmap.a_15,
                R.mipmap.a_16,
                R.mipmap.a_17,
                R.mipmap.a_18,
                R.mipmap.a_19,
                R.mipmap.a_20,
                R.mipmap.a_21,
                R.mipmap.a_22,
                R.mipmap.a_23,
                R.mipmap.a_24,
                R.mipmap.a_25,
                R.mipmap.a_26,
                R.mipmap.a_27,
                R.mipmap.a_28,
                R.mipmap.a_29,
                R.mipmap.a_30,
                R.mipmap.a_31,
                R.mipmap.a_32,
                R.mipmap.a_33,
                R.mipmap.a_34,
                R.mipmap.a_35,
                R.mipmap.a_36,
                R.mipmap.a_37,
                R.mipmap.a_38,
                R.mipmap.a_39,
                R.mipmap.a_40,
                R.mipmap.a_41,
                R.mipmap.a_42,
                R.mipmap.a_43,
                R.mipmap.a_44,
                R.mipmap.a_45,
                R.mipmap.a_46,
                R.mipmap.a_47,
                R.mipmap.a_48,
                R.mipmap.a_49,
                R.mipmap.a_50,
                R.mipmap.a_51,
                R.mipmap.a_52,
                R.mipmap.a_53,
                R.mipmap.a_54,
                R.mipmap.a_55,
                R.mipmap.a_56,
                R.mipmap.a_57,
                R.mipmap.a_58,
                R.mipmap.a_59,
                R.mipmap.a_60,
                R.mipmap.a_61,
                R.mipmap.a_62,
                R.mipmap.a_63,
                R.mipmap.a_64,
                R.mipmap.a_65,
                R.mipmap.a_66,
                R.mipmap.a_67,
                R.mipmap.a_68,
                R.mipmap.a_69,
                R.mipmap.a_70,
                R.mipmap.a_71,
                R.mipmap.a_72,
                R.mipmap.a_73,
                R.mipmap.a_74,
                R.mipmap.a_75,
                R.mipmap.a_76,
                R.mipmap.a_77,
                R.mipmap.a_78,
                R.mipmap.a_79,
                R.mipmap.a_80,
                R.mipmap.a_81,
                R.mipmap.a_82,
                R.mipmap.a_83,
                R.mipmap.a_84,
                R.mipmap.a_85,
                R.mipmap.a_86,
                R.mipmap.a_87,
                R.mipmap.a_88,
                R.mipmap.a_89,
                R.mipmap.a_90,
                R.mipmap.a_91,
                R.mipmap.a_92,
                R.mipmap.a_93,
                R.mipmap.a_94,
                R.mipmap.a_95,
                R.mipmap.a_96,
                R.mipmap.a_97,
                R.mipmap.a_98,
                R.mipmap.a_99,
                R.mipmap.a_100,
                R.mipmap.a_101,
                R.mipmap.a_102,
                R.mipmap.a_103,
                R.mipmap.a_104,
                R.mipmap.a_105,
                R.mipmap.a_106,
                R.mipmap.a_107,
                R.mipmap.a_108,
                R.mipmap.a_109,
                R.mipmap.a_110,
                R.mipmap.a_111,
                R.mipmap.a_112,
                R.mipmap.a_113,
                R.mipmap.a_114,
                R.mipmap.a_115,
                R.mipmap.a_116,
                R.mipmap.a_117,
                R.mipmap.a_118,
                R.mipmap.a_119,
                R.mipmap.a_120,
                R.mipmap.a_121,
                R.mipmap.a_122,
                R.mipmap.a_123,
                R.mipmap.a_124,
                R.mipmap.a_125,
                R.mipmap.a_126,
                R.mipmap.a_127,
                R.mipmap.a_128,
                R.mipmap.a_129,
                R.mipmap.a_130,
                R.mipmap.a_131,
                R.mipmap.a_132,
                R.mipmap.a_133,
                R.mipmap.a_134,
                R.mipmap.a_135,
                R.mipmap.a_136,
                R.mipmap.a_137,
                R.mipmap.a_138,
                R.mipmap.a_139,
                R.mipmap.a_140,
                R.mipmap.a_141,
                R.mipmap.a_142,
                R.mipmap.a_143,
                R.mipmap.a_144,
                R.mipmap.a_145,
                R.mipmap.a_146,
                R.mipmap.a_147,
                R.mipmap.a_148,
                R.mipmap.a_149,
                R.mipmap.a_150
        };
        // Entry i is card id i + 1, since case 2 marks index id - 1, so the order of imgs must not
        // change. All 150 cards are stored as uncollected only when no "cardInfo" is saved yet, so
        // the collection is kept across launches.
        for (int i = 0; i < imgs.length; i++) {
            // Each card pairs a drawable id with collected = false; this default list is
            // serialised on every launch but stored only on the first.
            CardInfo cardInfo = new CardInfo(imgs[i], false);
            cardInfos.add(cardInfo);
        }
        String json = JSON.toJSONString(cardInfos);
        if (sharedPreferencesUtil.getString("cardInfo").isEmpty()) {
            sharedPreferencesUtil.putString("cardInfo", json);
        }
    }

    /**
     * 替换fragment
     *
     * @param tag
     * @param fragment
     * @param isAddToBackStack
     */
    private void replaceFragment(String tag, Class fragment, boolean isAddToBackStack) {
        // If a fragment with this tag already exists it is shown; if not, one is created by
        // reflection (so it needs a public no-arg constructor) and replaces whatever is in
        // fragment_Layout. Reflection errors, and a commit made after state is saved, are printed
        // and swallowed.
        try {
            //显示ui层
            fragmentLayout.setVisibility(View.VISIBLE);
            // fragmentManager and fragmentTransaction are fields shared with removeFragment and
            // case 3, so removeFragment relies on this method having run first.
            fragmentManager = this.getFragmentManager();
            Fragment localFragment = fragmentManager.findFragmentByTag(tag);
            fragmentTransaction = fragmentManager.beginTransaction();
            if (localFragment == null) {
                localFragment = (Fragment) fragment.newInstance();
                fragmentTransaction.replace(R.id.fragment_Layout, localFragment, tag);
                if (isAddToBackStack) {
                    fragmentTransaction.addToBackStack(null);
                }
            } else {
                fragmentTransaction.show(localFragment);
            }
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 移除fragment
     *
     * @param tag
     */
    private void removeFragment(String tag) {
        // If no fragment has this tag, nothing happens.
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * EventBus事件处理
     *
     * @param eventMessage
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage eventMessage) {
        // The type codes come from other components and from Unity, and the message string carries
        // each case's payload.
        switch (eventMessage.getType()) {
            case 1:
                //刷新相册
                Utile.refreshAlbum(UnityPlayerActivity.this, eventMessage.getMessage());
                break;
            case 2:
                //发现了目标
                try {
                    // The message is the recognised image id as a 1-based decimal string.
                    System.out.println("UltramanAR----->当前识别图ID----->" + eventMessage.getMessage());
                    System.out.println("UltramanAR----->发送模型文件夹全路径----->" + modelDirPath);
                    //发送模型文件夹路径
                    UnityPlayer.UnitySendMessage("ARstate", "BundlePath", modelDirPath);
                    //收集卡片
                    String cardInfo = sharedPreferencesUtil.getString("cardInfo");
                    List<CardInfo> cardInfos = JSON.parseArray(cardInfo, CardInfo.class);
                    // For example, id "5" marks index 4. A non-numeric id or one outside 1..150
                    // throws, is caught, and skips the card update, but the id is still recorded
                    // in mans below.
                    cardInfos.get(Integer.valueOf(eventMessage.getMessage()) - 1).setCollected(true);
                    String cardInfoString = JSON.toJSONString(cardInfos);
                    sharedPreferencesUtil.putString("cardInfo", cardInfoString);
                    int collectedNum = 0;
                    for (CardInfo info : cardInfos) {
                        if (info.isCollected()) {
                            collectedNum++;
                        }
                    }
                    // The count is stored as a string, recomputed from the whole list each time.
                    sharedPreferencesUtil.putString("collectedNum", String.valueOf(collectedNum));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String message = eventMessage.getMessage();
                mans.add(message);
                System.out.println("UltramanAR----->识别到的数量=" + mans.size());
                // The bars appear only when the size becomes exactly 2. The first id recorded goes
                // on the left and the second on the right, and each is looked up as mansName[id -
                // 1].
                if (mans.size() == 2) {
                    Log.e(TAG, "UltramanAR----->识别到两个目标，设置横屏");
                    bloodLayout.setVisibility(View.VISIBLE);
                    //重置血量
                    leftBloodProgress.setVisibility(View.VISIBLE);
                    rightBloodProgress.setVisibility(View.VISIBLE);
                    // These are the base margins that case 5 grows from, so both bars start at
                    // full length again.
                    setMargins(leftBloodProgress, Utile.dpToPx(UnityPlayerActivity.this, 5.0f), Utile.dpToPx(UnityPlayerActivity.this, 6.0f), Utile.dpToPx(UnityPlayerActivity.this, 9.0f), Utile.dpToPx(UnityPlayerActivity.this, 6.0f));
                    setMargins(rightBloodProgress, Utile.dpToPx(UnityPlayerActivity.this, 5.0f), Utile.dpToPx(UnityPlayerActivity.this, 7.0f), Utile.dpToPx(UnityPlayerActivity.this, 8.0f), Utile.dpToPx(UnityPlayerActivity.this, 7.0f));
                    Log.e(TAG, "mans[0]--->" + mans.get(0));
                    leftNameTextView.setText(mansName[Integer.valueOf(mans.get(0)) - 1]);
                    Log.e(TAG, "mans[1]--->" + mans.get(1));
                    rightNameTextView.setText(mansName[Integer.valueOf(mans.get(1)) - 1]);
                }
                break;
            case 3:
                //显示分享界面
                fragmentManager = this.getFragmentManager();
                Fragment fragment = fragmentManager.findFragmentByTag("ShareFragment");
                fragmentTransaction = fragmentManager.beginTransaction();
                if (fragment == null) {
                    fragment = new ShareFragment();
                    Bundle bundle = new Bundle();
                    // This reads two entries from mans, so it requires at least two recorded
                    // targets; otherwise get throws, and this case has no catch.
                    bundle.putStringArray("mans", new String[]{mans.get(0), mans.get(1)});
                    bundle.putString("result", eventMessage.getMessage());
                    fragment.setArguments(bundle);
                    fragmentTransaction.replace(R.id.fragment_Layout, fragment, "ShareFragment");
                    fragmentTransaction.addToBackStack(null);
                } else {
                    fragmentTransaction.show(fragment);
                }
                //延时2s后commit
                final FragmentTransaction shareTransaction = fragmentTransaction;
                new Handler(this.getMainLooper()).postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        shareTransaction.commitAllowingStateLoss();
                                    }
                                });
                            }
                        }
                        , 2000);
                // The bars are hidden at once, while the share screen appears only when the
                // delayed commit runs.
                bloodLayout.setVisibility(View.GONE);
                break;
            case 4:
                //失去目标
                String lostMan = eventMessage.getMessage();
                if (mans != null && mans.size() > 0) {
                    // Only one entry equal to the lost id is removed, and the bars are hidden on
                    // any loss.
                    mans.remove(lostMan);
                }
                System.out.println("UltramanAR----->失去目标=" + lostMan + "---mans大小为" + mans.size());
                bloodLayout.setVisibility(View.GONE);
                break;
            case 5:
                //更新血量
                String hpString = eventMessage.getMessage();
                // The payload is "left,right", each a health value from 0 to 100; with fewer than
                // two parts the index throws, and there is no catch here.
                String[] split = hpString.split(",");
                //注意实数除法
                float leftBloodPercent = Float.valueOf(split[0]) / 100.0f;
                float rightBloodPercent = Float.valueOf(split[1]) / 100.0f;
                //血量为0隐藏血条
                if (leftBloodPercent == 0) {
                    leftBloodProgress.setVisibility(View.GONE);
                }
                if (rightBloodPercent == 0) {
                    rightBloodProgress.setVisibility(View.GONE);
                }
                //因为这里是通过margin设置的血条位置，margin变动大小和当前剩余血量刚好成负相关
                float leftDistance = (1 - leftBloodPercent) * leftBloodTotal;
                float rightDistance = rightBloodTotal * (1 - rightBloodPercent);
                //重置margin
                setMargins(leftBloodProgress, Utile.dpToPx(UnityPlayerActivity.this, 5.0f), Utile.dpToPx(UnityPlayerActivity.this, 6.0f), Utile.dpToPx(UnityPlayerActivity.this, 9.0f), Utile.dpToPx(UnityPlayerActivity.this, 6.0f) + (int) leftDistance);
                setMargins(rightBloodProgress, Utile.dpToPx(UnityPlayerActivity.this, 5.0f), Utile.dpToPx(UnityPlayerActivity.this, 7.0f) + (int) rightDistance, Utile.dpToPx(UnityPlayerActivity.this, 8.0f), Utile.dpToPx(UnityPlayerActivity.this, 7.0f));
                break;
            case 6:
                //在哪个界面
                if (eventMessage.getMessage().equals("loadUltraman")) {
                    inHome = false;
                } else if (eventMessage.getMessage().equals("home")) {
                    inHome = true;
                    bloodLayout.setVisibility(View.GONE);
                    mans.removeAll(mans);
                }
                break;
            case 7:
                //微信登录
                Log.e(TAG, "---微信登录");
                // This activity is the listener, and the result comes back to onComplete.
                shareAPI.getPlatformInfo(UnityPlayerActivity.this, SHARE_MEDIA.WEIXIN, this);
                break;
            case 8:
                //Unity初始化完成
                Log.e(TAG, "---Unity初始化完成");
                delayRemoveBlank();
                break;
            case 9:
                //检查更新完成
                Log.e(TAG, "---检查更新完成");
                // The player is attached before Unity is told to load, and the model path is
                // stored here for later type 2 events.
                initUnity();
                modelDirPath = eventMessage.getMessage();
                UnityPlayer.UnitySendMessage("ARstate", "initLoadingScene", "1");
                break;
            case 10:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        Log.e(TAG, "用户信息---：" + data.size());
        UnityPlayer.UnitySendMessage("Canvas", "LoginWeChatDone", "");
    }
}
