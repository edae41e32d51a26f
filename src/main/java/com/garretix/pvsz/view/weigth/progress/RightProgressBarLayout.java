/*
 * A RelativeLayout that inflates R.layout.right_progress_bg and keeps references to four child
 * views: a progress image, a record image, a name image and a success image. On its first draw it
 * builds a bitmap as tall as the record image by stacking copies of a background bitmap, and gives
 * that bitmap to the progress image. setProgress animates the progress image's value from the last
 * value shown. The other public methods set the name picture and show or hide the success image.
 */
package com.garretix.pvsz.view.weigth.progress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garretix.pvsz.R;
import com.garretix.pvsz.net.tools.Utils;
import com.garretix.pvsz.view.weigth.ProgressImageview;

public class RightProgressBarLayout extends RelativeLayout {

    private ProgressImageview mIvProgress;//人物进度
    private ImageView mIvProgressJL;//进度记录
    private ImageView mIvName;
    private ImageView mIvSuccess;
    /**
     * Guards the one-time bitmap build in dispatchDraw. It is cleared before the height is read,
     * so if the record image is still 0 pixels tall then, createRepeater returns null and the
     * build is not tried again.
     */
    private boolean frist  =true;
    private int height;
    public static final int ZHIWU_SUCCESS=1;
    public static final int JIANGSHI_SUCCESS=2;
    /**
     * Starts at 1, so the first setProgress call animates from 1 down to its target. Each
     * animation frame overwrites it, so a later call starts from the value last drawn.
     */
    private float currentProgress=1;
    private ValueAnimator valueAnimator;
    public RightProgressBarLayout(Context context) {
        this(context,null);
    }

    public RightProgressBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }
    public RightProgressBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.right_progress_bg,this);
        mIvProgress = findViewById(R.id.iv_progress);
        mIvProgressJL = findViewById(R.id.iv_progress_jilu);
        mIvName = findViewById(R.id.iv_name);
        mIvSuccess = findViewById(R.id.iv_success);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first. By this point layout has run, so getHeight() returns the
        // record image's laid-out height.
        super.dispatchDraw(canvas);
        if(frist){
            frist=false;
         height = mIvProgressJL.getHeight();
            Bitmap bitmap = createRepeater(
                    height,
                    BitmapFactory.decodeResource(getResources(),R.mipmap.right_progress_bar_bg));
            if (bitmap != null) {
                mIvProgress.setImageBitmap(bitmap);
            }
        }
    }

    public void setProgress(float progress){
        Log.d("yanjin_json", "onSendModelInfo  progress="+progress);
        // Animates from the last shown value to the new one. The duration scales with the target,
        // not the distance: progress 0.5 gives 400 ms, and progress 0 gives 0 ms.
        // A running animation stops where it is, and the new one starts from there.
        if (valueAnimator != null) valueAnimator.cancel();
        valueAnimator = ValueAnimator.ofFloat(currentProgress, progress);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration((long) (progress * 800));
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentProgress= (Float) animation.getAnimatedValue();
                mIvProgress.setProgress(currentProgress);
            }
        });
        valueAnimator.start();
    }

    public Bitmap createRepeater(int height, Bitmap bitmap) {
        if (height <= 0) {
            return null;
        }
        // Ceiling division gives the number of tiles that cover the height. A 40 px tile and a
        // height of 100 give (40 + 99) / 40 = 3 tiles.
        int count = (bitmap.getHeight() + height - 1) / bitmap.getHeight();
        // The result keeps the tile's width and takes the requested height. Any part of the last
        // tile that falls past that height is clipped by the canvas.
        Bitmap creatBitmap = Bitmap.createBitmap(bitmap.getWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(creatBitmap);
        Log.d("yanjin", "createRepeater count="+count+" height="+height+"-w="+bitmap.getWidth()+"--"+this.height);
        for (int idx = 0; idx < count; ++idx) {
            // Tile idx is drawn at y = idx * tile height, so the tiles stack down from the top
            // with no gaps.
            canvas.drawBitmap(bitmap, 0, idx * bitmap.getHeight(), null);
        }
        Log.d("yanjin", "createRepeater count="+count+" height="+creatBitmap.getHeight()+"-w="+creatBitmap.getWidth());
        return creatBitmap;
    }

    public void setButtomText(String camp,String name){
        if (mIvName!=null) {
            mIvName.setVisibility(VISIBLE);
            // The drawable resource id comes from Utils, based on both camp and name.
            int picture = Utils.getNamePicture(camp,name);
            Log.d("yanjin_json", "setTopText  Buttomname="+name+"picture ="+picture);
            mIvName.setImageResource(picture);
        }
    }


    /**
     * camp is not read. The success image is shown whatever value is passed.
     */
    public void setSuccess(int camp){
           mIvSuccess.setVisibility(VISIBLE);
    }


    /**
     * camp is not read here either. INVISIBLE hides the image but keeps its space in the layout.
     */
    public void setHindSuccess(int camp){

            mIvSuccess.setVisibility(INVISIBLE);

    }
}
