/*
 * Runs the home screen, which has a welcome panel and a menu panel swapped by buttons and by Back.
 * After storage access is granted it starts an update check and loads the saved card list; a
 * denial finishes the activity. Menu buttons open AR scenes in separate Unity activities or show a
 * three-column grid of collected cards. For one scene the device clock is first compared with
 * network time. saveBean is read from the file again before each card grid is shown.
 */
package com.garretix.pvsz.view.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garretix.baselibrary.dialog.CommonDialog;
import com.garretix.baselibrary.permission.PermissionDenied;
import com.garretix.baselibrary.permission.PermissionHelper;
import com.garretix.baselibrary.permission.PermissionPermanentDenied;
import com.garretix.baselibrary.permission.PermissionSucceed;
import com.garretix.baselibrary.tools.ThreadPoolManager;
import com.garretix.libupdate.app.VersionCheckUtile;
import com.garretix.pvsz.R;
import com.garretix.pvsz.adapter.CardsAdapter;
import com.garretix.pvsz.bean.SaveBean;
import com.garretix.pvsz.net.mvp.presenter.NetPresenterImp;
import com.garretix.pvsz.net.mvp.view.NetView;
import com.garretix.pvsz.tools.AntiShakeUtils;
import com.garretix.pvsz.tools.Configure;
import com.garretix.pvsz.tools.SaveMessageToFile;
import com.garretix.pvsz.tools.TimeTool;
import com.garretix.pvsz.view.weigth.TipsView;
import com.calletix.pvzar.ConnectUnityToAndroid;
import com.calletix.pvzar.UnityPlayerActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Serves as the NetView for its presenter and as the single click listener for every button,
 * dispatching on view id.
 */
public class MainActivity extends BaseActivity<NetView, NetPresenterImp<NetView>> implements NetView, View.OnClickListener {
    private ImageView mIvPvsz;
    private RelativeLayout mRlWelcon1;
    private LinearLayout mLlWelcon2;
    private RecyclerView recyclerView;
    private SaveMessageToFile saveMessageToFile;
    private TipsView mTipsView;
    /**
     * The same code is given to PermissionHelper and to the three annotated callbacks; they must
     * agree for a result to reach them.
     */
    private final int PERMISSION_CODE =1;
    /**
     * Cached saved cards; null until permission is granted, and null when the file has nothing
     * parsable, which the card dialog treats as having no cards.
     */
    private SaveBean saveBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mRlWelcon1 = findViewById(R.id.welcon_one);
        mLlWelcon2 = findViewById(R.id.ll_tow);
        mIvPvsz = findViewById(R.id.pvsz);
        mTipsView = findViewById(R.id.tips_view);
        mIvPvsz.setOnClickListener(this);

        mTvPrivateWord = findViewById(R.id.tv_private_word);
        mTvPrivateWord.setOnClickListener(this);
        findViewById(R.id.quanhuang).setOnClickListener(this);
        findViewById(R.id.aoteman).setOnClickListener(this);
        findViewById(R.id.iv_new_card).setOnClickListener(this);
        findViewById(R.id.iv_scan_card).setOnClickListener(this);
        findViewById(R.id.iv_back_tow).setOnClickListener(this);
        saveMessageToFile = new SaveMessageToFile();
        // Results arrive through onRequestPermissionsResult, and PermissionHelper then calls
        // whichever annotated method below carries PERMISSION_CODE.
        requestPermission();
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

    /**
     * The update check and the first read of the card file run only after storage access is
     * granted.
     */
    @PermissionSucceed(requestCode = PERMISSION_CODE)
    private void onPermissionSuccess() {
        checkVersion();
        saveBean = saveMessageToFile.getSaveBean();
    }

    private void checkVersion() {
        VersionCheckUtile.selectShordUpdate(this, Configure.UPDATE_VERSION_URL);
    }

    @Override
    protected NetPresenterImp createpresenter() {
        return new NetPresenterImp(this);
    }

    @Override
    public void onNetSuccess(String json) {
        Toast.makeText(this, json, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNetFail(Exception e) {
        Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNetStart() {

    }

    @Override
    public void onNetFinish() {

    }
    @Override
    protected void onDestroy() {
        // Closes the card dialog, hides the tips view, cancels any pending version check and sets
        // ConnectUnityToAndroid's running flag to false.
        super.onDestroy();
        if (shoujiDialog!=null){
            shoujiDialog.dismiss();
            shoujiDialog = null;
        }
        dismissTipsDialog();
        VersionCheckUtile.cancel();
        ConnectUnityToAndroid.setRunning(false);
    }
    @Override
    protected void onPause() {
        super.onPause();
        Log.d("yanjin","-----------onPause");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d("yanjin","-----------onRestart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Status bar settings are reapplied on each resume, including on return from the Unity
        // activities started here.
        if (mImmersionBar != null)
            mImmersionBar.statusBarDarkFont(false)
                    .fullScreen(true)
                    .init();
        Log.d("yanjin","-----------onResume");

    }
    private TextView mTvPrivateWord;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pvsz) {
                // Every button except the privacy link first asks AntiShakeUtils, with a 1000 ms
                // window, whether the click counts, and returns if it does not.
                if (AntiShakeUtils.isInvalidClick(v, 1000)) return;
                mRlWelcon1.setVisibility(View.GONE);
                mLlWelcon2.setVisibility(View.VISIBLE);
        } else if (id == R.id.iv_new_card) {
                if (AntiShakeUtils.isInvalidClick(v, 1000)) return;
                // Reread before each display so the grid reflects the file as it is now.
                saveBean = saveMessageToFile.getSaveBean();
                showShouJiLogin();
        } else if (id == R.id.iv_scan_card) {
                if (AntiShakeUtils.isInvalidClick(v, 1000)) return;
                startActivity(new Intent(this, UnityPlayerActivity.class));
                overridePendingTransition(0, 0);
        } else if (id == R.id.aoteman) {
                if (AntiShakeUtils.isInvalidClick(v, 1000)) return;
                startActivity(new Intent(this, com.velberen.UltramanAR.UnityPlayerActivity.class));
                overridePendingTransition(0, 0);
        } else if (id == R.id.quanhuang) {
                if (AntiShakeUtils.isInvalidClick(v, 1000)) return;
                // The tips view stays visible until the network time answer arrives and the 500 ms
                // delay below has passed.
                showTipsDialog();
                // 本地时间与网络时间相差超过 5 分钟时不允许进入
                TimeTool.timeIsTrue(new TimeTool.GetTimeCallBack() {
                    @Override
                    public void response(final long time) {
                        // The callback runs on TimeTool's worker thread, so the result is posted
                        // to the main thread before any view or Toast is touched.
                        ThreadPoolManager.HANDLER_MAIN.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissTipsDialog();
                                // 0 covers both a failed request and a response without a Date
                                // header.
                                if (time==0){
                                    Toast.makeText(MainActivity.this, "获取网络时间失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                                }else {
                                    Date date = Calendar.getInstance().getTime();
                                    long time1 = date.getTime();
                                    Log.d("yanjin","time calendarTimeTime ="+time1);
                                    // Example: a local time of 1,000,000 ms and a network time of
                                    // 1,250,000 ms differ by 250,000, within the 300,000 ms limit,
                                    // so the scene opens; a 400,000 ms gap shows the clock warning
                                    // instead. Because of abs, it does not matter which clock is
                                    // ahead.
                                    long l = Math.abs(time1 - time);
                                    if (l<=1000*60*5){
                                        Intent intent = new Intent(MainActivity.this, com.calletix.kofar.UnityPlayerActivity.class);
                                        startActivity(intent);
                                        overridePendingTransition(0, 0);
                                    }else {
                                        Toast.makeText(MainActivity.this, "系统时间不正确，请调整后继续体验", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                dismissTipsDialog();
                            }
                        },500);
                    }
                });
        } else if (id == R.id.iv_back_tow) {
                if (AntiShakeUtils.isInvalidClick(v, 1000)) return;
                mRlWelcon1.setVisibility(View.VISIBLE);
                mLlWelcon2.setVisibility(View.GONE);
        } else if (id == R.id.tv_private_word) {
                startActivity(new Intent(this,PrivacyClauseActivity.class));
        }
    }

    public void showTipsDialog(){
        mTipsView.setVisibility(View.VISIBLE);
    }

    public void dismissTipsDialog(){
        mTipsView.setVisibility(View.GONE);
    }

    private CommonDialog shoujiDialog;
    /**
     * Any open card dialog is dismissed and replaced; with no saved bean a toast is shown instead
     * of a dialog.
     */
    public void showShouJiLogin() {
        try {
            if (shoujiDialog != null) {
                shoujiDialog.dismiss();
                shoujiDialog = null;
            }
            if (saveBean == null) {
                Toast.makeText(this, "暂无卡片，请扫描卡片收集", Toast.LENGTH_SHORT).show();
                return;
            }
            // The recycler view is looked up fresh from each new dialog, so recyclerView refers to
            // the latest dialog shown.
            shoujiDialog = new CommonDialog.Builder(this)
                    .setContentView(R.layout.shouji_dialog_layout)
                    .setCancelable(true)
                    .fullWidth()
                    .fullScreen()
                    .show();
            recyclerView = shoujiDialog.findViewById(R.id.recycle_view);
            recyclerView.setLayoutManager(new GridLayoutManager(MainActivity.this, 3));
            // Back inside the dialog dismisses it and clears the field, so the next open builds a
            // new dialog.
            shoujiDialog.getView(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (shoujiDialog!=null){
                        shoujiDialog.dismiss();
                        shoujiDialog = null;
                    }
                }
            });

            showCards();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Requires saveBean and recyclerView to be set, which showShouJiLogin ensures before calling;
     * the bean's list is handed to CardsAdapter as it is.
     */
    private void showCards() {
        List<SaveBean.MessageBean> message = saveBean.getMessage();
        CardsAdapter adapter = new CardsAdapter(this, message);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 按每页 12 张取出第 i 页的卡片
     */
    private List<SaveBean.MessageBean> getSplitCards(List<SaveBean.MessageBean> message,int i){
        // With 30 cards, page 1 fails the size test and returns indices 12 to 23, while page 2
        // takes the first branch and returns the last 6, indices 24 to 29. i must name a page that
        // starts inside the list, or subList throws.
        if (message.size()>i*12&&message.size()<(i+1)*12){
            return message.subList(i*12,message.size());
        }else {
            return message.subList(i*12,(i+1)*12);
        }
    }

    @Override
    public void onBackPressed() {
        // Back from the menu panel returns to the welcome panel; the activity is left only when
        // Back is pressed on the welcome panel.
        if (mLlWelcon2.getVisibility()==View.VISIBLE){
            mRlWelcon1.setVisibility(View.VISIBLE);
            mLlWelcon2.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }
}
