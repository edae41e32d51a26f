/*
 * Keeps a local copy of a remote file current by asking a metadata endpoint before downloading
 * anything. The public download fetches JSON and compares its modified stamp with the stamp
 * OcCache holds for the same file name. It then either reports the existing file or starts a file
 * transfer. The transfer writes to a ".download" temp name, renames it onto the final name, and
 * only then records the new stamp. All outcomes reach the optional OcCallBack asynchronously from
 * OkGo's callbacks.
 */
package com.garretix.baselibrary.ocdownload;

import android.text.TextUtils;
import android.util.Log;

import com.garretix.baselibrary.MyApplication;
import com.garretix.baselibrary.beans.AssetsBean;
import com.garretix.baselibrary.exceptions.OCException;
import com.garretix.baselibrary.ocdownload.lisenter.OcCallBack;
import com.garretix.baselibrary.tools.OCUtile;
import com.garretix.baselibrary.tools.OcCache;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.io.File;

public class OCDownload {


    /**
     * 开始下载
     * @param url
     * @param fileName
     * @param ocCallBack
     */
    public static void download(String url, final String fileName, final OcCallBack ocCallBack) {
        //获取文件信息
        getFileMessage(url,fileName,ocCallBack);
    }

    /**
     * 获取文件信息
     * @param url
     * @param fileName
     * @param ocCallBack
     */
    private static void getFileMessage(String url, final String fileName, final OcCallBack ocCallBack) {
        // The metadata request is tagged with the url, so OkGo can cancel it by that key.
        OkGo.<String>get(url)
                .tag(url)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.d("oc_download","onSuccess");
                        String s = response.body().toString();
                        AssetsBean assetsBean;
                        try {
                            assetsBean = new Gson().fromJson(s,AssetsBean.class);
                        } catch (JsonParseException e) {
                            assetsBean = null;
                        }
                        // Gson returns null for an empty body and a malformed body is taken as
                        // null, which is reported as an error instead of crashing below.
                        if (assetsBean==null){
                            if (ocCallBack!=null){
                                ocCallBack.onError(new OCException("请求下载文件json异常"));
                            }
                            return;
                        }
                        // Only statusCode 0 with a result counts as success; anything else
                        // forwards the server's msg.
                        if (assetsBean.getStatusCode() == 0 && assetsBean.getResult() != null){
                            // modified is the server's version stamp. It is compared with the
                            // stamp saved after the last successful download of this name.
                            long modifiedTime = assetsBean.getResult().getModified();
                            //从缓存中获取时间 ----之前已经存储的时间
                            long cachedTime = OcCache.getFileTime(MyApplication.context, fileName);
                            //拿到存储的文件
                            File file = new File(OCUtile.dirPath, fileName);
                            // Example: server 200 and cached 150 means delete and download again.
                            // Server 150, cached 150 and the file present means the file is
                            // reported with no transfer.
                            if (modifiedTime > cachedTime){
                                if (file.exists()){
                                    // The old file goes first because renameFile will not
                                    // overwrite an existing target, which would turn a good
                                    // transfer into a rename error.
                                    file.delete();
                                }
                                download(assetsBean.getResult().getResourceUrl(),fileName,modifiedTime,ocCallBack);
                                Log.d("oc_download","download---需要更新,删除文件重新下载");
                            }else if (!file.exists()){
                                // The stamps match but the file is gone, so it is fetched again
                                // and stored under the same stamp.
                                download(assetsBean.getResult().getResourceUrl(),fileName,modifiedTime,ocCallBack);
                                Log.d("oc_download","download---需要更新,没有文件需要下载");
                            }else {
                                if (ocCallBack!=null){
                                    // The up-to-date path calls the File overload, while a fresh
                                    // download calls the Response<File> overload, so callers need
                                    // both overrides to see every success.
                                    ocCallBack.onSuccess(file);
                                }
                                Log.d("oc_download","download---不需要更新");
                            }
                        }else {
                            if (ocCallBack!=null){
                                ocCallBack.onError(new OCException(assetsBean.getMsg()));
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (ocCallBack!=null){
                            // HTTP or network failures of the metadata request pass on OkGo's
                            // response message, and nothing on disk or in the cache changes.
                            ocCallBack.onError(new OCException(response.message()));
                        }
                    }
                });
    }


    /**
     * 重新下载,更新文件
     * @param ocCallBack
     */
    private static void download(String url, final String fileName, final long time, final OcCallBack ocCallBack){
        // This transfer is tagged by file name rather than by url, so it is cancelled by a
        // different key than the metadata request.
        OkGo.<File>get(url)
                .tag(fileName)
                .execute(new FileCallback(OCUtile.dirPath, fileName+".download") {

                    @Override
                    public void onSuccess(Response<File> response) {
                        // An empty result covers every failure inside renameFile: missing temp
                        // file, existing target, or a failed renameTo.
                        String nextName = renameFile(OCUtile.dirPath, fileName + ".download", fileName);
                        if (!TextUtils.isEmpty(nextName)){
                            // The stamp is saved only once the file is in place. A failed transfer
                            // or rename therefore keeps the older stamp, and the next call
                            // downloads again.
                            OcCache.setFileNameAndTime(MyApplication.context,fileName,time);
                            if (ocCallBack!=null){
                                // A new Response wraps the renamed path because the file was
                                // written under the .download name, which no longer exists after
                                // the rename.
                                Response<File> file = new Response<>();
                                file.setBody(new File(nextName));
                                ocCallBack.onSuccess(file);
                            }
                        }else {
                            if (ocCallBack!=null){
                                ocCallBack.onError(new OCException("重命名文件失败"));
                            }
                        }
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        if (ocCallBack!=null){
                            // A transfer failure leaves the stored stamp untouched, so the next
                            // call retries.
                            ocCallBack.onError(new OCException(response.getException().getMessage()));
                        }
                        Log.d("oc_download","onError");
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                        if(ocCallBack!=null){
                            // The fraction runs from 0 to 1, and stays 0 while the size is
                            // unknown. For example, 512 of 2048 bytes gives 0.25 and the text
                            // "正在下载：\n25.00%". Both overloads fire on each update.
                            float fraction = progress.fraction;
                            ocCallBack.downloadProgress(fraction);
                            ocCallBack.downloadProgress(String.format("正在下载：\n%.2f%%",fraction*100));
                        }
                    }
                });
    }

    /**
     * 重命名文件
     *
     * @param path    文件目录
     * @param oldName  原来的文件名
     * @param newName 新文件名
     */
    private static String renameFile(String path,String oldName,String newName){
        // The empty string is the failure marker tested by the caller. Only a successful renameTo
        // replaces it.
        String file = "";
        // The only caller appends ".download", so from there the names never match.
        if(!oldName.equals(newName)){//新的文件名和以前文件名不同时,才有必要进行重命名
            File oldfile=new File(path+"/"+oldName);
            File newfile=new File(path+"/"+newName);
            if(!oldfile.exists()){
                Log.d("oc_download","renameFile重命名文件不存在");
                return file;//重命名文件不存在
            }
            // When the target exists, the temp file stays on disk and the empty result is
            // returned.
            if(newfile.exists()) {//若在该目录下已经有一个文件和新文件名相同，则不允许重命名
                Log.d("oc_download","renameFile已经存在");
            }
            else{
                // renameTo signals failure by returning false rather than throwing, which leaves
                // the result empty.
                if (oldfile.renameTo(newfile)){
                    file = newfile.getPath();
                }
            }
        }else{
            Log.d("oc_download","renameFile新文件名和旧文件名相同");
        }
        return file;
    }

}
