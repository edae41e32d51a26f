/*
 * Wraps a CustomProgressBar with two name images, a background image and two success badges, all
 * inflated from one layout. It forwards progress, mode and gradient settings to the bar and sets
 * the visibility of labels and badges itself.
 */
package com.garretix.pvsz.view.weigth.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garretix.pvsz.R;
import com.garretix.pvsz.net.tools.Utils;

public class CustomProgressBarLayout extends RelativeLayout {
    /**
     * These are the values setSuccess acts on.
     */
    public static final int ZHIWU_SUCCESS = 1;
    public static final int JIANGSHI_SUCCESS = 2;
    private CustomProgressBar progressBar;
    private RelativeLayout mRlTvTop;
    private RelativeLayout mRlTvButtom;
    private ImageView mIvTopName;
    private ImageView mIvButtomName;
    private ImageView mProgressBG;
    private ImageView mIvZhiWuSuccess;
    private ImageView mIvJiangShiSuccess;

    public CustomProgressBarLayout(Context context) {
        this(context, null);
    }

    public CustomProgressBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomProgressBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.progress_left_layout, this);
        progressBar = findViewById(R.id.profress);
        mRlTvTop = findViewById(R.id.tv_top);
        mRlTvButtom = findViewById(R.id.tv_buttom);
        mIvTopName = findViewById(R.id.top_name);
        mIvButtomName = findViewById(R.id.buttom_name);
        mProgressBG = findViewById(R.id.progress_bg);
        mIvZhiWuSuccess = findViewById(R.id.iv_zhiwu_success);
        mIvJiangShiSuccess = findViewById(R.id.iv_jiangshi_success);
    }

    public void setMode(int mode){
        progressBar.setMode(mode);
    }

    public void setProgress(int cureent, int total) {
        // Float division: 3 of 4 gives 0.75. A total of 0 gives infinity, or NaN when current is
        // also 0, and that value goes straight to startRun.
        float progress = (float) cureent / total;
        Log.d("yanjin","setProgress   progress=" + progress + "--cureent="+cureent + "--total="+total);
        progressBar.startRun(progress);
    }

    /**
     * Takes effect only if called before the bar's first draw, when the bar builds its gradient
     * from these arrays.
     */
    public void setColors(int[]colors,float[] position){
        progressBar.setColors(colors);
        progressBar.setPositions(position);
    }

    public void setTopText(String category, String name){
        // Shows the top container and sets the image resource that Utils.getNamePicture returns
        // for category and name. Nothing happens if the image view was not found in the layout.
        if (mIvTopName != null){
            mRlTvTop.setVisibility(VISIBLE);
            int picture = Utils.getNamePicture(category, name);
            Log.d("yanjin_json","setTopText  topname=" + name);
            mIvTopName.setImageResource(picture);
        }
    }

    /**
     * Bottom counterpart of setTopText, with the same null guard.
     */
    public void setButtomText(String category, String name){
        if (mIvButtomName != null){
            mRlTvButtom.setVisibility(VISIBLE);
            int picture = Utils.getNamePicture(category, name);
            Log.d("yanjin_json","setTopText  Buttomname=" + name + "picture ="+picture);
            mIvButtomName.setImageResource(picture);
        }
    }

    public void setProgressBG(int resId){
        mProgressBG.setImageResource(resId);
    }

    public void setSuccess(int type){
        // Type 1 or 2 shows exactly one badge; any other value leaves both badges as they were.
        if (type == ZHIWU_SUCCESS){
            mIvZhiWuSuccess.setVisibility(VISIBLE);
            mIvJiangShiSuccess.setVisibility(GONE);
        }else if (type == JIANGSHI_SUCCESS){
            mIvZhiWuSuccess.setVisibility(GONE);
            mIvJiangShiSuccess.setVisibility(VISIBLE);
        }
    }
}
