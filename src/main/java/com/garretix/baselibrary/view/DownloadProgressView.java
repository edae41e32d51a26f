/*
 * Custom view that inflates a loading layout into itself and shows or hides it. It starts the
 * frame animation set as the image's background when shown and stops it when hidden.
 */
package com.garretix.baselibrary.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garretix.baselibrary.R;

public class DownloadProgressView extends RelativeLayout {

    private RelativeLayout mRoot;
    private ImageView ivLoading;
    private TextView mTvLoading;
    private AnimationDrawable background;

    public DownloadProgressView(Context context) {
        // Constructors chain down to the three-argument one with null attributes and style 0.
        this(context,null);
    }

    public DownloadProgressView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DownloadProgressView(Context context,AttributeSet attrs,int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        // Attaching the layout to this view is what lets the findViewById calls below find its
        // children.
        inflate(context, R.layout.download_progress_view_layout, this);
        mRoot = findViewById(R.id.root);
        ivLoading= findViewById(R.id.m_iv_loading);
        mTvLoading = findViewById(R.id.m_tv_loading);
    }


    public void showProgressDialog() {
        try {
            mRoot.setVisibility(VISIBLE);
            mTvLoading.setText(R.string.loading);
            startProgreeLoadingAnim(ivLoading);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTextViewProgress(String text){

        if (mTvLoading!=null){
            mTvLoading.setText(text);
        }
    }
    private void startProgreeLoadingAnim(ImageView iv) {
        if (iv == null) {
            return;
        }
        // A running animation left over from an earlier show is stopped first.
        if (background != null && background.isRunning()) {
            background.stop();
        }
        // Assumes the background is an AnimationDrawable. Any other drawable throws here and is
        // caught in showProgressDialog, after the view has already been made visible.
        background = (AnimationDrawable) iv
                .getBackground();
        background.start();
    }

    public void dissMissProgressDialog() {
        try {
            mRoot.setVisibility(GONE);
            cancelProgreeLoadingAnim();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void cancelProgreeLoadingAnim() {
        if (background != null && background.isRunning()) {
            background.stop();
        }
    }







}
