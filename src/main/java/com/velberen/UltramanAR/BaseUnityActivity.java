/*
 * A base Activity that hosts a UnityPlayer and forwards lifecycle, memory, configuration, focus,
 * key and motion events to it. It also acts as the auth listener for the UMShareAPI callbacks,
 * which only log and, on one kind of error, show a toast. Most fields are protected state for
 * subclasses: blood-bar views, the loading overlay, fragment handles, model download settings, a
 * name list and permission lists. Nothing here assigns mUnityPlayer or the views. They must be set
 * before the callbacks that dereference them run, such as onStart, onDestroy and the input
 * handlers.
 */
package com.velberen.UltramanAR;

import android.Manifest;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BaseUnityActivity extends Activity implements UMAuthListener {
    /**
     * Log tag used by the auth callbacks below.
     */
    public static final String TAG = "UltramanAR--->UnityPlayerActivity";

    //Unity播放器/Unity Player
    protected UnityPlayer mUnityPlayer;

    //下载资源弹窗/Download resource layout
    protected DownloadingDialog downloadingDialog;

    //血条父布局/Blood Strip Parent Layout
    protected RelativeLayout bloodLayout;

    //左边血条父布局/Left Blood Strip Parent Layout
    protected FrameLayout leftBloodLayout;
    //右边血条父布局/Right Blood Strip Parent Layout
    protected FrameLayout rightBloodLayout;

    protected ImageView leftBloodProgress;
    protected ImageView rightBloodProgress;

    //左边血条所代表英雄名字元素/Name of left blood strip representing hero
    protected TextView leftNameTextView;
    //右边血条所代表英雄名字元素/Name of right blood strip representing hero
    protected TextView rightNameTextView;
    protected TextView loadingTextView;

    //左边VS右边，过场动画/VS right, transition animation
    protected ImageView vsImageView;

    //加载过场动画/Loading transition animation
    protected ImageView loadingImageView;
    protected Animation loadingAnimation;
    protected RelativeLayout loadingLayout;

    protected RelativeLayout fragmentLayout;

    //左边血条总宽/Left blood total width
    protected float leftBloodTotal;
    //右边血条总宽/Right blood total width
    protected float rightBloodTotal;

    protected FragmentManager fragmentManager;
    protected FragmentTransaction fragmentTransaction;

    protected RelativeLayout unityPlayerLayout;



    /**
     * Each call loads a fresh Animation and starts it on loadingImageView, then makes the overlay
     * visible. Any exception is caught and printed, so if loadingImageView is null the overlay
     * stays hidden.
     */
    protected void startLoadingAnim() {
        try {
            // 装载 View 加载动画/load view animation
            loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.loading_anim);

            // 使用线性插补器/Use linear interpolator
            loadingAnimation.setInterpolator(new LinearInterpolator());

            // 加载位置开始加载动画/loading position start loading animation
            loadingImageView.startAnimation(loadingAnimation);

            //显示加载/show loading
            loadingLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the animation before the overlay is set to GONE. GONE also removes the overlay's
     * space from the layout.
     */
    protected void stopLoadingAnim() {
        try {
            //停止加载动画/stop loading animation
            loadingImageView.clearAnimation();
            //隐藏加载/hide loading
            loadingLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected String modelDirPath;
    protected String[] moduleFileNames = {"ultraman", "ultraman.manifest", "Ultramans-Android", "Ultramans-Android.manifest"};
    protected List<String> mans = new ArrayList<>();

    /**
     * %s is filled in with a name to give the .zip address of one download.
     */
    protected String link = "https://assets.example/ultraman/android/%s.zip";

    protected boolean modelIsDownloading = false;

    protected String modelFileType = ".zip";

    /**
     * Entries repeat, so a name here does not identify a single index.
     */
    protected String[] mansName = new String[]{
            "迪加奥特曼",
            "火山怪鸟巴顿",
            "黑暗迪迦奥特曼",
            "哥尔赞",
            "EX哥莫拉",
            "赛迦奥特曼",
            "艾斯奥特曼",
            "梦比优斯凤凰勇者",
            "空中形态迪加",
            "复合形态迪加",
            "艾雷王",
            "格罗扎姆",
            "奈克赛斯奥特曼",
            "黑云巨兽雷德杰克",
            "希卡利奥特曼",
            "布鲁顿",
            "哉阿斯奥特曼",
            "高斯日\u70db模式",
            "杰克奥特曼",
            "光辉赛罗奥特曼",
            "超人奥特曼",
            "奥特之王",
            "奥特之母",
            "梦比优斯奥特曼",
            "初代奥特曼",
            "戈迪斯二世",
            "迪加强力形态",
            "宇宙超人",
            "赛文奥特曼",
            "戴拿奥特曼",
            "泰罗奥特曼",
            "佐菲奥特曼",
            "艾斯杀手",
            "奇兽眼Q",
            "赛罗奥特曼",
            "最强合体兽玛斯王",
            "巴尔坦",
            "伊卡尔斯星人",
            "巴尔基",
            "拉古",
            "梅特拉星人",
            "基耶龙星兽",
            "佐菲奥特曼",
            "奥特之父",
            "艾斯奥特曼",
            "艾斯奥特曼",
            "艾斯奥特曼",
            "艾斯奥特曼",
            "艾斯奥特曼",
            "艾斯奥特曼",
            "艾斯奥特曼",
            "艾斯奥特曼",
            "艾斯奥特曼",
            "杰克奥特曼",
            "杰克奥特曼",
            "杰克奥特曼",
            "杰克奥特曼",
            "杰克奥特曼",
            "泰罗奥特曼",
            "泰罗奥特曼",
            "泰罗奥特曼",
            "宇宙超人",
            "宇宙超人",
            "宇宙超人",
            "宇宙超人",
            "宇宙超人",
            "佐菲奥特曼",
            "佐菲奥特曼",
            "佐菲奥特曼",
            "佐菲奥特曼",
            "赛文奥特曼",
            "赛文奥特曼",
            "赛文奥特曼",
            "赛文奥特曼",
            "奥特之父",
            "奥特之母",
            "\u70bd\u7130宇宙超人",
            "\u70bd\u7130宇宙超人",
            "\u70bd\u7130宇宙超人",
            "\u70bd\u7130宇宙超人",
            "艾泽宇宙超人",
            "艾泽宇宙超人",
            "艾泽宇宙超人",
            "艾泽宇宙超人",
            "艾泽宇宙超人",
            "艾泽宇宙超人",
            "艾泽宇宙超人",
            "元气宇宙超人",
            "元气宇宙超人",
            "元气宇宙超人",
            "元气宇宙超人",
            "元气宇宙超人",
            "元气宇宙超人",
            "\u66d9\u5149宇宙超人",
            "\u66d9\u5149宇宙超人",
            "\u66d9\u5149宇宙超人",
            "\u66d9\u5149宇宙超人",
            "\u66d9\u5149宇宙超人",
            "\u66d9\u5149宇宙超人",
            "艾雷王",
            "艾斯奥特曼",
            "艾斯奥特曼",
            "艾斯奥特曼",
            "艾斯奥特曼",
            "艾斯奥特曼",
            "艾斯奥特曼",
            "艾斯奥特曼",
            "艾斯奥特曼",
            "奥特之母",
            "奥特之母",
            "奥特之父",
            "奥特之父",
            "艾泽宇宙超人",
            "艾泽宇宙超人",
            "艾泽宇宙超人",
            "巴尔坦",
            "EX哥莫拉",
            "杰克奥特曼",
            "杰克奥特曼",
            "杰克奥特曼",
            "杰克奥特曼",
            "基耶龙星兽",
            "拉古",
            "梅特拉星人",
            "赛文奥特曼",
            "赛文奥特曼",
            "赛文奥特曼",
            "赛文奥特曼",
            "\u66d9\u5149宇宙超人",
            "\u66d9\u5149宇宙超人",
            "\u66d9\u5149宇宙超人",
            "\u66d9\u5149宇宙超人",
            "泰罗奥特曼",
            "泰罗奥特曼",
            "伊卡尔斯星人",
            "元气宇宙超人",
            "元气宇宙超人",
            "元气宇宙超人",
            "元气宇宙超人",
            "宇宙超人",
            "宇宙超人",
            "宇宙超人",
            "宇宙超人",
            "宇宙超人",
            "佐菲奥特曼",
            "佐菲奥特曼",
            "佐菲奥特曼",
            "\u70bd\u7130宇宙超人",
            "\u70bd\u7130宇宙超人",
    };

    protected List<String> permissionList = new ArrayList<>();
    protected boolean haveAllPermission = false;
    protected int requestPermissionCode = 1;

    protected String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            //读取权限/read permission
            Manifest.permission.READ_EXTERNAL_STORAGE,
            //相机权限/camera permission
            Manifest.permission.CAMERA,
            //录音权限/audio permission
            Manifest.permission.RECORD_AUDIO
    };

    @Override
    protected void onNewIntent(Intent intent) {
        // Stores the newest intent, so later getIntent() calls return it instead of the intent
        // that first launched the activity.
        setIntent(intent);
    }

    protected UMShareAPI shareAPI;

    protected SharedPreferencesUtil sharedPreferencesUtil;

    @Override
    protected void onDestroy() {
        // The Unity player is shut down before the activity's own teardown runs. After that, the
        // default EventBus drops this activity and the three animated views have their animations
        // cleared.
        mUnityPlayer.quit();
        super.onDestroy();
        //解绑eventbus
        EventBus.getDefault().unregister(this);
        leftNameTextView.clearAnimation();
        vsImageView.clearAnimation();
        rightNameTextView.clearAnimation();
    }

    protected boolean inHome = true;

    @Override
    protected void onPause() {
        super.onPause();
        // Unity is paused after the activity pauses, and in onResume it is resumed after the
        // activity resumes. This keeps Unity's state in step with the activity lifecycle.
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

    // Low Memory Unity
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    // Trim Memory Unity
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only TRIM_MEMORY_RUNNING_CRITICAL triggers Unity's low-memory handling. Every other
        // level is passed only to super.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    // Notify Unity of the configuration change.
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);

    }

    // Notify Unity of the focus change.
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    // Multiple-key events go straight to Unity.
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Every key-up is sent to Unity, including the up event for the Back key, whose down event
        // never reaches Unity.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and returns false without passing the event to Unity. Every
        // other key-down is injected into Unity, and Unity's return value is used.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                return false;
        }
        return mUnityPlayer.injectEvent(event);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only receives touches that no view consumed. Those go to Unity.
        return mUnityPlayer.injectEvent(event);
    }

    /**
     * Overrides Activity.onGenericMotionEvent even without the annotation, and sends joystick,
     * mouse and similar events to Unity.
     */
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    /**
     * The UMAuthListener callback for when login starts. It is an overload of the same name,
     * separate from the lifecycle onStart() above, and takes the platform as its argument.
     */
    @Override
    public void onStart(SHARE_MEDIA platform) {
        Log.e(TAG, platform.getName() + "登录开始");
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        Log.e(TAG, platform.getName() + "登录完成");
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        Log.e(TAG, platform.getName() + "登录错误：" + t.getMessage());
        // Only errors whose message contains "2008" show the "no app installed" toast. All other
        // errors are only logged.
        if (t.getMessage().contains("2008")) {
            Toast.makeText(this, "没有安装应用", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        Log.e(TAG, platform.getName() + "登录取消");
    }
}
