/*
 * Queues an APK download with the Android system DownloadManager into the app's external cache
 * directory, and can remove a queued task by its id. The constructor stores the context and
 * rewrites the static file name from the given version, so download and getTestApkName use the
 * name set by the most recent instance. download returns the id that a caller keeps and later
 * passes to clearCurrentTask.
 */
package com.garretix.libupdate.tools;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;

import java.io.File;

public class DownloadManagerUtil {
    //下载器
    private Context mContext;

    /**
     * Static, so it is shared by every instance; it stays empty until a constructor runs.
     */
    private static String TestApkName="";

    public DownloadManagerUtil(Context context,int version) {

        this.mContext = context;
        // For version 12 the name becomes the fixed prefix followed by "_12.apk".
        TestApkName = "示例应用" + "_" + version + ".apk";
    }

    /**
     * 通过系统下载器下载安装包
     *
     * @return 下载任务的id
     */
    public long download(String url, String title, String Desc, int VisibleInDownloadsUi) {
        DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        if (Build.VERSION.SDK_INT >= 24) {//7.0,8.0ok
            final StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder().build();
            StrictMode.setVmPolicy(vmPolicy);
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setDescription(Desc);
        if (Build.VERSION.SDK_INT >= 24) {//7.0,8.0ok
            request.setRequiresDeviceIdle(false);
            request.setRequiresCharging(false);
        }
        request.setMimeType("application/vnd.android.package-archive");
        //设置下载通知栏显示可用
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // The cache path already ends with a separator, so the versioned name is appended
        // directly; constructing a newer instance changes where later downloads land.
        request.setDestinationUri(Uri.fromFile(new File(getApkDownPath(mContext) + getTestApkName())));//注意是名字
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            request.allowScanningByMediaScanner();
        }
        return downloadManager.enqueue(request);//开启下载,返回是个id也就是task_id,
    }




    /**
     * 清除当前task_id的下载缓存
     */
    public void clearCurrentTask(long mTaskId) {
        DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        try {//移除下载，如果task_id的下载不存在，就会报错
            downloadManager.remove(mTaskId);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }



    public static String getApkDownPath(Context context) {
        // The trailing separator lets callers join a file name without adding one.
        return context.getExternalCacheDir().getPath() + File.separator;
    }

    public static String getTestApkName() {
        return TestApkName;
    }
}
