/*
 * Makes sure the model folder is complete before it is used, and shows progress while it is not.
 * Showing the dialog runs check(). If every expected file exists, check() finishes at once.
 * Otherwise it downloads the archive with OkGo, unpacks it into the model folder with Unpacker,
 * deletes the archive and finishes. Finishing clears the activity's modelIsDownloading flag,
 * dismisses the dialog and posts the folder path on EventBus. A failure shows the error and a
 * retry button that runs check() again.
 */
package com.velberen.UltramanAR;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garretix.pvsz.net.tools.AsyncCallback;
import com.garretix.pvsz.net.tools.Unpacker;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * 检查模型文件：缺少时下载压缩包并解压到模型文件夹，完成后发送 EventMessage 9（模型文件夹路径）
 */
public class DownloadingDialog extends Dialog {
    private final BaseUnityActivity activity;
    private TextView textView;
    private ProgressBar progressBar;
    private TextView retryView;

    public DownloadingDialog(BaseUnityActivity activity) {
        super(activity);
        this.activity = activity;
        // The dialog is not cancelable, so the back key cannot hide it. It closes only through
        // done().
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_downloading);
        textView = findViewById(R.id.download_text);
        progressBar = findViewById(R.id.download_bar);
        retryView = findViewById(R.id.download_retry);
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryView.setVisibility(View.GONE);
                check();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        check();
    }

    private void check() {
        // 模型文件夹以 Unity 的平台包名命名，下载地址也用这个名字
        String modelName = activity.moduleFileNames[2];
        final File modelDir = new File(activity.getExternalFilesDir(null), modelName);
        // The folder counts as complete only when every name in moduleFileNames exists inside it.
        // For example, one missing name out of three starts a full download.
        boolean complete = true;
        for (String name : activity.moduleFileNames) {
            complete &= new File(modelDir, name).exists();
        }
        if (complete) {
            done(modelDir);
            return;
        }
        // Raised before the request and lowered again in both done() and fail().
        activity.modelIsDownloading = true;
        // The address is the link pattern with the model name filled in. The archive is saved
        // beside the model folder under the model name plus modelFileType.
        OkGo.<File>get(String.format(activity.link, modelName)).tag(this)
                .execute(new FileCallback(activity.getExternalFilesDir(null).getPath(), modelName + activity.modelFileType) {
                    @Override
                    public void onSuccess(final Response<File> response) {
                        textView.setText("正在解压模型…");
                        Unpacker.unpack(activity, response.body().getPath(), modelDir.getPath(), new AsyncCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                // The archive is deleted only after a successful unpack, so a
                                // failed unpack leaves it on disk.
                                response.body().delete();
                                done(modelDir);
                            }

                            @Override
                            public void onFail(Exception e) {
                                fail(e);
                            }

                            @Override
                            public void onProgress(String entryName, float fraction) {
                                // Unpack progress reuses the download bar; for example, a fraction
                                // of 0.5 shows as 50.
                                progressBar.setProgress((int) (fraction * 100));
                            }
                        });
                    }

                    @Override
                    public void onError(Response<File> response) {
                        fail(response.getException());
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        textView.setText(String.format("正在下载模型：%.2f%%", progress.fraction * 100));
                        progressBar.setProgress((int) (progress.fraction * 100));
                    }
                });
    }

    private void fail(Throwable t) {
        activity.modelIsDownloading = false;
        textView.setText("下载失败：" + t.getMessage());
        retryView.setVisibility(View.VISIBLE);
    }

    private void done(File modelDir) {
        activity.modelIsDownloading = false;
        dismiss();
        EventBus.getDefault().post(new EventMessage(9, modelDir.getPath()));
    }
}
