/*
 * Shows a full-screen UnityPlayer and links it to Android UI through the ConnectUnityToAndroid
 * callbacks. When Unity sends an asset name, the activity waits, requests file info from the
 * server, and reuses the local file if its MD5 check passes. Otherwise it deletes the old unpacked
 * folder and downloads the file. It then unpacks the file and sends the path back to Unity
 * together with the stored asset name. Model JSON from Unity drives the left and right progress
 * bars and the VS icon. Lifecycle, memory, focus, configuration and input events are passed on to
 * mUnityPlayer.
 */
package com.calletix.pvzar;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garretix.baselibrary.tools.DelayTools;
import com.garretix.baselibrary.tools.OCUtile;
import com.garretix.baselibrary.tools.OnDelayedCallback;
import com.garretix.baselibrary.view.DownloadProgressView;
import com.garretix.pvsz.bean.LifeBean;
import com.garretix.pvsz.net.beans.LoaderFileMessageBean;
import com.garretix.pvsz.net.mvp.presenter.NetPresenterImp;
import com.garretix.pvsz.net.mvp.view.NetDownloadView;
import com.garretix.pvsz.net.tools.AsyncCallback;
import com.garretix.pvsz.net.tools.DelFolder;
import com.garretix.pvsz.net.tools.DeleteAsyncCallback;
import com.garretix.pvsz.net.tools.NetUtile;
import com.garretix.pvsz.net.tools.Unpacker;
import com.garretix.pvsz.tools.SaveMessageToFile;
import com.garretix.pvsz.view.activity.BaseActivity;
import com.garretix.pvsz.view.weigth.ScanLayout;
import com.garretix.pvsz.view.weigth.progress.CustomProgressBarLayout;
import com.garretix.pvsz.view.weigth.progress.LeftProgressBarLayout;
import com.garretix.pvsz.view.weigth.progress.RightProgressBarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lzy.okgo.model.Progress;
import com.unity3d.player.UnityPlayer;

import java.io.File;

/**
 * 描述：加载Unity AR
 */

public class UnityPlayerActivity extends BaseActivity<NetDownloadView, NetPresenterImp<NetDownloadView>> implements NetDownloadView, View.OnClickListener, ConnectUnityToAndroid.UnityToAndroidCallBack {
    /**
     * Created in onCreate. Every lifecycle and input override below dereferences it.
     */
    protected UnityPlayer mUnityPlayer;
    private TextView mTvDonwnloader;
    /**
     * 护佑左侧进度条
     **/
    private LeftProgressBarLayout leftProgressBarLayout;
    /**
     * 僵尸右侧进度条
     **/
    private RightProgressBarLayout rightProgressBarLayout;
    /**
     * VS 标志
     **/
    private ImageView ivVs;
    /**
     * 返回按键
     **/
    private ImageView mIvBack;
    /**
     * 每次变化遗产信息
     **/
    private SaveMessageToFile saveMessageToFile;

    /**
     * 雷达动画布局
     **/
    private ScanLayout scanLayout;

    /**
     * 主场景装饰布局
     **/
    private RelativeLayout mRlZhuangshi;

    /**
     * 自定义下载进度条
     **/
    private DownloadProgressView mDownloadProgressView;

    /**
     * Set only on the download branch of checkFile, and read by the folder-deletion callback that
     * starts the download.
     */
    private String fileName;

    private String assetName;        //从UnityAR 界面传过来的资源名称


    private CustomProgressBarLayout pProgress;
    private CustomProgressBarLayout zProgress;

    private int x = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化Unity的视图
        setContentView(R.layout.activity_unity);
        mTvDonwnloader = findViewById(R.id.m_tv_downloader);
        FrameLayout rootLayout = findViewById(R.id.unity_layout);

        // The player is created and added to the layout before anything sends it a message.
        mUnityPlayer = new UnityPlayer(this);
        rootLayout.addView(mUnityPlayer, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mUnityPlayer.requestFocus();

        //初始换接口通信类
        ConnectUnityToAndroid connectUnityToAndroid = new ConnectUnityToAndroid();
        // Stores this activity in the static listener, so Unity's model info and asset names
        // arrive here on the main thread.
        connectUnityToAndroid.setCallBack(this);


        //护佑染色度view
        leftProgressBarLayout = findViewById(R.id.left);
        // The bars and the VS icon stay hidden until the first model info arrives.
        leftProgressBarLayout.setVisibility(View.INVISIBLE);
        //僵尸染色度view
        rightProgressBarLayout = findViewById(R.id.right);
        rightProgressBarLayout.setVisibility(View.INVISIBLE);
        //中间VS 图标等
        ivVs = findViewById(R.id.vs);
        ivVs.setVisibility(View.INVISIBLE);

        //返回按键
        mIvBack = findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);

        saveMessageToFile = new SaveMessageToFile();

        scanLayout = findViewById(R.id.scan_layout);
        // The radar animation runs until onSendModelInfo receives a non-null bean.
        scanLayout.startAnim();

        mRlZhuangshi = findViewById(R.id.rl_zhuangshi);

        //进度条
        mDownloadProgressView = findViewById(R.id.download_progress);

        //通知Unity 可以加载场景内容资源了
        UnityPlayer.UnitySendMessage("ARstate", "initLoadingScene", "2");
    }

    @Override
    protected NetPresenterImp createpresenter() {
        // Passing this activity as the view routes network results back to onNetSuccess,
        // onNetFail, downloadProgress and downloadSuccess.
        return new NetPresenterImp(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only replaces the stored intent so that getIntent returns the newest one; nothing else
        // reacts to it.
        setIntent(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // After finishing, cancelling the unpacker is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Unpacker.unpackerCancel();
            }
        });
    }

    //生命周期
    @Override
    protected void onDestroy() {
        // The Unity player is shut down before the activity's own teardown runs.
        mUnityPlayer.quit();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mUnityPlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mUnityPlayer.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mUnityPlayer.stop();
    }

    //低存
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the critical running level triggers Unity's low-memory handling; other trim levels
        // go no further than super.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    //配置
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    //焦点
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    //事件处理
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // ACTION_MULTIPLE events go straight to Unity. Other key events take the normal dispatch
        // path into onKeyDown and onKeyUp below.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never reaches Unity. It closes the activity and returns false, so the event is not
        // reported as consumed.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            finish();
            return false;
        }
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }


    @Override
    public void onNetSuccess(String json) {
        // Gson returns null for empty input, and checkFile then shows the "empty" toast instead of
        // downloading. A body that is not JSON is reported as a failure.
        LoaderFileMessageBean loaderFileMessageBean;
        try {
            loaderFileMessageBean = new Gson().fromJson(json, LoaderFileMessageBean.class);
        } catch (JsonParseException e) {
            onNetFail(e);
            return;
        }
        // checkFile also handles a null bean, so empty input ends in a toast.
        checkFile(loaderFileMessageBean);

    }

    @Override
    public void onNetFail(Exception e) {
        // Every network failure, including unparsable JSON, ends in a toast and the progress
        // dialog being dismissed.
        errorOptione(e);
    }

    @Override
    public void onNetFinish() {
    }

    @Override
    public void onNetStart() {

    }

    @Override
    public void onClick(View v) {
        // Only the back icon is handled; clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

        }

    }


    @Override
    public void downloadProgress(Progress progress) {
        // The fraction is scaled to a percent with two decimals, so 0.4567 is shown as "45.67%"
        // beneath the label.
        String process = String.format("正在下载：\n%.2f%%", progress.fraction * 100);
        refreshDownloaderUI(process);
    }


    @Override
    public void downloadSuccess(File file) {
        String pathName = file.getPath();
        Log.d("yanjin", "下载完毕，路径=" + pathName);
        // The name is taken as the last "/"-separated segment, so a path ending "/dir/scene.zip"
        // yields "scene.zip". That is the same form of name that checkFile unpacks directly.
        String[] data = pathName.split("/");
        String name = data[data.length - 1];
        Log.d("yanjin", "截取文件名=" + name);
        unpack(name);
    }

    /**
     * 释放文件 前检查MD5 是否相同
     *
     * @param loaderFileMessageBean
     */
    private void checkFile(LoaderFileMessageBean loaderFileMessageBean) {


        // The target directory is created up front, so both the MD5 check and the download have a
        // place to work.
        File dir = new File(OCUtile.dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // A null bean or a bean without data shows a toast and does not touch the progress dialog
        // opened in onSendLoadAssetName.
        if (loaderFileMessageBean != null && loaderFileMessageBean.getData() != null) {
            // When NetUtile.checkFile accepts the file name and expected MD5, the existing file is
            // unpacked with no download.
            if (NetUtile.checkFile(loaderFileMessageBean.getData().getFile_name(), loaderFileMessageBean.getData().getMd5_file())) {
                Log.d("yanjin", "不需要下载，MD5一致");
                unpack(loaderFileMessageBean.getData().getFile_name());
            } else {
                String url = loaderFileMessageBean.getData().getUrl();
                fileName = loaderFileMessageBean.getData().getFile_name();
                // The folder name is the text before the first dot, so "scene.v2.zip" gives
                // "scene". A folder of that name is removed before the fresh download.
                String folderName = fileName.split("\\.")[0];
                File file = new File(OCUtile.dirPath, folderName);
                if (file.exists()) {
                    DelFolder.deleteFolder(file.getPath(), new DeleteAsyncCallback<String>() {
                        @Override
                        public void onSuccess(String message) {
                            // The download starts only after the deletion succeeds. If the
                            // deletion fails, the error is reported and nothing is downloaded.
                            mPresenterImp.downloadFile(url, fileName, OCUtile.dirPath);
                        }

                        @Override
                        public void onFail(Exception e) {
                            errorOptione(e);
                            Log.d("yanjin", "DelFolder onError");
                        }

                    });
                } else {
                    mPresenterImp.downloadFile(url, fileName, OCUtile.dirPath);
                }
            }
        } else {
            Toast.makeText(this, "请求信息为空", Toast.LENGTH_SHORT).show();
        }
    }


    public void refreshDownloaderUI(String process) {
        mDownloadProgressView.setTextViewProgress(process);
    }


    private void errorOptione(Exception exception) {
        exception.printStackTrace();
        // The exception message is shown as the toast text, and the dialog is closed so the user
        // is not left waiting.
        Toast.makeText(this, exception.getMessage(), Toast.LENGTH_SHORT).show();
        mDownloadProgressView.dissMissProgressDialog();
    }

    /**
     * 解压文件
     *
     * @param fileName
     */
    private void unpack(String fileName) {

        // The result, the failure and the progress all come back through this callback. The dialog
        // stays open until success or failure.
        NetUtile.checkUnpack(this, fileName, new AsyncCallback<String>() {
            @Override
            public void onSuccess(String result) {


                // The message sent to Unity joins the unpacked path and the stored asset name with
                // "@@@". For example, "/a/b" and "tree" become "/a/b@@@tree".
                Log.d("yanjin", "验证完毕，路径=" + result + "@@@" + assetName);
                mDownloadProgressView.dissMissProgressDialog();
                UnityPlayer.UnitySendMessage("ARstate", "sendResourcesPath", result + "@@@" + assetName);  //发送解压路径给Unity

            }

            @Override
            public void onFail(Exception e) {
                errorOptione(e);
            }

            @Override
            public void onProgress(String entryName, float fraction) {
                // Same formatting as the download progress, with fraction expected from 0 to 1.
                String process = String.format("正在解压：\n%.2f%%", fraction * 100);
                refreshDownloaderUI(process);
            }
        });
    }


    //模型信息
    @Override
    public void onSendModelInfo(String values) {

        // Runs on the main thread, because ConnectUnityToAndroid posts it there, so views can be
        // changed directly.
        Log.d("yanjin_json", "onSendModelInfo  json=" + values);

        //解析遗产json串
        LifeBean bean = new Gson().fromJson(values, LifeBean.class);

        // Empty JSON gives a null bean, and the UI is left as it was.
        if (bean == null) return;

        // The first valid model info ends the radar scan and reveals the decoration layout. Later
        // calls repeat these steps harmlessly.
        scanLayout.stopAnim();//雷达扫描结束  隐藏雷达
        scanLayout.setVisibility(View.GONE);
        mRlZhuangshi.setVisibility(View.VISIBLE);  //出现


        //写入文件
        saveMessageToFile.saveFile(bean.getName());

        //更换返回按键图标
        mIvBack.setImageResource(R.mipmap.back_icon_right);



        // A type equal to "僵尸" updates the right bar. Any other type updates the left bar.
        if (bean.getType().equals("僵尸")) {
            //显示僵尸右侧进度条--rightProgressBarLayout
            if (rightProgressBarLayout.getVisibility() != View.VISIBLE) {
                rightProgressBarLayout.setVisibility(View.VISIBLE);
            }
            //设置底部文字
            rightProgressBarLayout.setButtomText(bean.getType(), bean.getName());

            //设置进度-- 当前和最大值
            rightProgressBarLayout.setProgress((float) bean.getCurrent() / bean.getTotal());
            // Current is compared with the literal values 0 and 100, not with total. A zombie at 0
            // marks the left side's success, and a zombie at 100 calls setHindSuccess(1) on the
            // left bar.
            if (bean.getCurrent() == 0) {
                leftProgressBarLayout.setSuccess(LeftProgressBarLayout.ZHIWU_SUCCESS);
            } else if (bean.getCurrent() == 100) {
                leftProgressBarLayout.setHindSuccess(1);
            }
        } else {
            //显示护佑左侧进度条--leftProgressBarLayout
            if (leftProgressBarLayout.getVisibility() != View.VISIBLE) {
                leftProgressBarLayout.setVisibility(View.VISIBLE);
            }
            //设置底部文字和进度-- 当前和最大值
            leftProgressBarLayout.setButtomText(bean.getType(), bean.getName());
            // The cast makes the division floating point, so current 30 of total 120 gives 0.25
            // rather than the integer result 0.
            leftProgressBarLayout.setProgress((float) bean.getCurrent() / bean.getTotal());
            // This mirrors the zombie branch: here a current of 0 or 100 changes the right bar's
            // success state.
            if (bean.getCurrent() == 0) {
                rightProgressBarLayout.setSuccess(RightProgressBarLayout.JIANGSHI_SUCCESS);
            } else if (bean.getCurrent() == 100) {
                rightProgressBarLayout.setHindSuccess(1);
            }
        }
        //左右两侧进度条都显示时 vs也显示
        if (leftProgressBarLayout.getVisibility() == View.VISIBLE
                && rightProgressBarLayout.getVisibility() == View.VISIBLE) {
            //控制VS是否显示
            if (ivVs.getVisibility() != View.VISIBLE) {
                // Nothing in this class hides the bars again, so once both have appeared the VS
                // icon stays visible.
                ivVs.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 发送了下载资源的名字
     *
     * @param assetName
     */
    @Override
    public void onSendLoadAssetName(String assetName) {
        // Kept for the unpack success message. A later name replaces it even if an earlier request
        // is still in flight.
        this.assetName = assetName;
        // The asset name is concatenated into the query without encoding, and position is always
        // 0.
        String url = "https://files.example/index.php/file/info?file_name=" + assetName + "&position=0";
        Log.d("yanjin", "----------url=" + url);
        // After a 250 ms delay the dialog opens and the info request goes out. Its JSON answer
        // arrives in onNetSuccess.
        DelayTools.delayedOperation(UnityPlayerActivity.this, 250, new OnDelayedCallback() {
            @Override
            public void delayedCallback() {
                mDownloadProgressView.showProgressDialog();
                mPresenterImp.getLoaderJson(url, null, null);
            }
        });
    }

}
