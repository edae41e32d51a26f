/*
 * Checks a server for a newer app version and offers the update. selectShordUpdate fetches JSON
 * with OkHttp and parses it into an UpdateBean on the UI thread. When that version beats the
 * installed versionCode and it carries a URL, showUpdateDialog offers to open the URL in a
 * browser. startUpdate is a separate path that either installs an already downloaded APK or starts
 * a download through DownloadManagerUtil, and installApk launches the system installer. Static
 * fields keep the current dialog, download helper and download id across calls.
 */
package com.garretix.libupdate.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.garretix.baselibrary.dialog.CommonDialog;
import com.garretix.libupdate.R;
import com.garretix.libupdate.bean.UpdateBean;
import com.garretix.libupdate.tools.DownloadManagerUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class VersionCheckUtile {
    /**
     * Id of the last started download, where 0 means none is recorded. startUpdate clears the old
     * task before starting a new one.
     */
    private static long downloadid;
    private static DownloadManagerUtil downloadManagerUtil;
    /**
     * Only one update dialog is held at a time; showing a new one, or calling cancel, dismisses
     * and clears it.
     */
    private static CommonDialog updateDialog;

    public static void selectShordUpdate(Context context, String url) {
        OkHttpClient client = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("appdev","示例动漫更新请求失败");
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on OkHttp's callback thread, and only the resulting string
                // is passed on. The context must be an Activity, because the result is posted
                // through runOnUiThread.
                final String responseStr = response.body().string();
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Log.d("appdev_debug", "onResponse: " + responseStr);
                            UpdateBean updateBean = new Gson().fromJson(responseStr, UpdateBean.class);

                            if (updateBean!=null){
                                int versionCode = getVersionCode(context);
                                int versionId = updateBean.getVersion();
                                // getVersionCode returns 0 on failure, in which case any server
                                // version above 0 with a URL shows the dialog. Equal versions
                                // never do.
                                if (versionId>versionCode&&(!TextUtils.isEmpty(updateBean.getUrl()))){
                                    Log.d("appdev_debug", "getVersionCode: "+versionCode);
                                    showUpdateDialog(context,updateBean);
                                }




                            }


                        } catch (JsonParseException e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
    }

    private static void showUpdateDialog(Context context, UpdateBean updateBean) {
        try {
            // Skips the dialog if the activity is already destroyed. Any exception thrown while
            // building the dialog is caught and logged below.
            if (!((Activity) context).isDestroyed()){
                if (updateDialog != null) {
                    updateDialog.dismiss();
                    updateDialog = null;
                }

                updateDialog = new CommonDialog.Builder(context)
                        .setContentView(R.layout.update_dialog_layout)
                        .setCancelable(true)
                        .fullWidth().fullScreen().show();

                ((TextView) updateDialog.getView(R.id.tips)).setText(updateBean.getTips());
                updateDialog.getView(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (updateDialog != null) {
                            updateDialog.dismiss();
                            updateDialog = null;
                        }
                    }
                });
                updateDialog.getView(R.id.ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The OK button only opens the URL in a browser chooser and does not
                        // dismiss the dialog.
                        startWebViewToUpdate(context, updateBean.getUrl());
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("appdev_debug", "showUpdateDialog e=" + e.getMessage());
        }
    }

    private static void startWebViewToUpdate(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
    }

    /**
     * Reads the installed versionCode from the package manager, returning 0 if the lookup fails.
     */
    public static synchronized int getVersionCode(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The updateDialog parameter shadows the static field, so the dialog dismissed below is the
     * one passed in.
     */
    public static void startUpdate(Context context, UpdateBean updateBean, CommonDialog updateDialog) {
        int version_code = updateBean.getVersion();
        downloadManagerUtil = new DownloadManagerUtil(context, version_code);

        String apkName = DownloadManagerUtil.getTestApkName();
        String path = DownloadManagerUtil.getApkDownPath(context) + apkName;
        File apkFile = new File(path);
        // An APK already present at the download path for this name is installed directly, with no
        // new download.
        if (apkFile.exists()) {
            installApk(context, apkFile.getPath());
            return;
        }
        if (downloadid!=0){
            downloadManagerUtil.clearCurrentTask(downloadid);
        }

        downloadid = downloadManagerUtil.download(updateBean.getUrl(),
                "示例动漫_" + updateBean.getVersion(), "更新中......", updateBean.getVersion());



        // The passed dialog is dismissed only once a nonzero download id was obtained and the
        // dialog is non-null.
        if (downloadid!=0&&updateDialog!=null){

            updateDialog.dismiss();
        }


    }

    public static  void installApk(Context context, String fileAddress) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File apkfile = new File(fileAddress);
        Log.i("DownloadManager", "安装路径==" + fileAddress);
        // From API 24 on, a content URI from FileProvider with a read grant is used; older
        // versions get a plain file URI.
        if (Build.VERSION.SDK_INT >= 24) {//判读版本是否在7.0以上
            //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致,参数3  共享的文件
            Uri apkUri =
                    FileProvider.getUriForFile(context, "com.calletix.pvzar.provider", apkfile);
            // FLAG_ACTIVITY_NEW_TASK lets the installer start even when the context is not an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);


    }

    public static void cancel() {
        if (updateDialog != null) {
            updateDialog.dismiss();
            updateDialog = null;
        }
    }




}
