/*
 * Reacts to DownloadManager broadcasts: when a download completes it rebuilds the expected APK
 * path and hands it to VersionCheckUtile for installation, but only if DownloadManager reports a
 * file for that download id; notification clicks are received and ignored.
 */
package com.garretix.pvsz.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.garretix.libupdate.app.VersionCheckUtile;
import com.garretix.libupdate.tools.DownloadManagerUtil;

public class DownloadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            // A missing id extra yields -1.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
            Log.d("yanjin","DownloadReceiver onReceive id="+downloadId);
            // The path comes from DownloadManagerUtil, not from the download record, so it must
            // match the location that download was told to save its file to.
            String apkPath = DownloadManagerUtil.getApkDownPath(context) + DownloadManagerUtil.getTestApkName();
            installApk(context,downloadId,apkPath);


        } else if (action.equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
            //通知被点击了

        }
    }

    private static void installApk(Context context,long id,String apkPath ) {
        DownloadManager dManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        dManager.getMimeTypeForDownloadedFile(id);
        // Null when the download did not succeed; the URI serves only as that check, since
        // installation is given apkPath.
        Uri downloadFileUri = dManager.getUriForDownloadedFile(id);
        if (downloadFileUri != null) {
            VersionCheckUtile.installApk(context,apkPath);
        } else {
            Log.e("DownloadManager", "download error");
        }
    }


}
