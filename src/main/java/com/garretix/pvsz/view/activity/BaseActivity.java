/*
 * Gives each activity a presenter and an ImmersionBar for its lifetime. onCreate builds the
 * presenter through createpresenter and attaches the activity as its view; onDestroy detaches it
 * and cancels every OkGo request tagged in the presenter's netTag.
 */
package com.garretix.pvsz.view.activity;

import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.garretix.baselibrary.dialog.CommonDialog;
import com.garretix.pvsz.net.mvp.presenter.BasePresenter;
import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.OkGo;

public abstract class BaseActivity<V, T extends BasePresenter<V>> extends AppCompatActivity {

    private AnimationDrawable background;
    public CommonDialog mArLoadingDialog;


    public T mPresenterImp;
    protected ImmersionBar mImmersionBar;
    private ObjectAnimator mProgreeAnimator;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPresenterImp = createpresenter();
        // Because of the unchecked cast, a subclass must itself implement V, as MainActivity and
        // SplashActivity do with NetView.
        mPresenterImp.attachView((V) this);
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    protected abstract T createpresenter();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenterImp.disAttachView();
        for (Object tag : mPresenterImp.netTag) {
            OkGo.getInstance().cancelTag(tag);
        }
        if (mImmersionBar != null)
            mImmersionBar.destroy();
    }
}
