/*
 * Shows a splash screen and asks for storage read and write access. On approval it opens
 * MainActivity two seconds later and closes itself, and a refusal of either kind simply finishes
 * the activity. The delayed start is posted with the activity as its token so that onDestroy can
 * drop it. The NetView callbacks are empty.
 */
package com.garretix.pvsz.view.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import com.garretix.baselibrary.permission.PermissionDenied;
import com.garretix.baselibrary.permission.PermissionHelper;
import com.garretix.baselibrary.permission.PermissionPermanentDenied;
import com.garretix.baselibrary.permission.PermissionSucceed;
import com.garretix.baselibrary.tools.ThreadPoolManager;
import com.garretix.pvsz.R;
import com.garretix.pvsz.net.mvp.presenter.NetPresenterImp;
import com.garretix.pvsz.net.mvp.view.NetView;

public class SplashActivity extends BaseActivity<NetView, NetPresenterImp<NetView>> implements NetView {
    private final int PERMISSION_CODE =1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Results come back through onRequestPermissionsResult, which PermissionHelper routes to
        // the annotated method whose requestCode matches PERMISSION_CODE.
        requestPermission();
    }

    @Override
    protected NetPresenterImp<NetView> createpresenter() {
        return new NetPresenterImp(this);
    }

    private void requestPermission(){
        PermissionHelper.with(this)
                .requestCode(PERMISSION_CODE)
                .requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                .request();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.requestPermissionsResult(this, requestCode, permissions, grantResults);
    }


    @PermissionDenied(requestCode = PERMISSION_CODE)
    private void onPermissionDenied() {
        finish();
    }


    @PermissionPermanentDenied(requestCode = PERMISSION_CODE)
    private void onPermissionPermanentDenied() {
        finish();
    }

    @PermissionSucceed(requestCode = PERMISSION_CODE)
    private void onPermissionSuccess() {
        try {
            // postAtTime with uptime plus 2000 ms fires two seconds from now, measured on a clock
            // that does not count deep sleep.
            ThreadPoolManager.HANDLER_MAIN.postAtTime(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                    // Finishing removes the splash from the back stack, so Back in MainActivity
                    // does not return here.
                    finish();
                }
            }, this, SystemClock.uptimeMillis() + 2000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Full-screen mode is reapplied on every resume.
        if (mImmersionBar != null)
            mImmersionBar.statusBarDarkFont(false)
                    .fullScreen(true)
                    .init();

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes only messages posted with this activity as their token, so a pending
        // MainActivity launch is cancelled if the splash closes within the two seconds.
        ThreadPoolManager.HANDLER_MAIN.removeCallbacksAndMessages(this);
    }

    @Override
    public void onNetSuccess(String json) {

    }

    @Override
    public void onNetFail(Exception e) {

    }

    @Override
    public void onNetStart() {

    }

    @Override
    public void onNetFinish() {

    }
}
