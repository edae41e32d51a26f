/*
 * Shows a bar built from a repeated texture whose height follows a progress value. On the first
 * dispatchDraw, the layout measures iv_progress_jilu and fills iv_progress with a tiled bitmap of
 * that height. setProgress then animates currentProgress, and each frame resizes iv_progress to
 * that fraction of the measured height and rebuilds the tiled bitmap to match.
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

public class LeftProgressBarLayout extends RelativeLayout {

    private ImageView mIvProgress;
    private ImageView mIvName;
    private ImageView mIvProgressJL;
    private ImageView mIvSuccess;
    /**
     * Starts at 1, so the first setProgress animates down from the full measured height.
     */
    private float currentProgress = 1;
    private ValueAnimator animator;
    /**
     * Set once on the first draw. Before that it is 0, so progress updates give a zero-height
     * image and no bitmap.
     */
    private int height;
    private boolean frist = true;
    public static final int ZHIWU_SUCCESS = 1;
    public static final int JIANGSHI_SUCCESS = 2;

    public LeftProgressBarLayout(Context context) {
        this(context, null , 0);
    }

    public LeftProgressBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeftProgressBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.left_progress_bg,this);
        mIvProgress = findViewById(R.id.iv_progress);
        mIvProgressJL = findViewById(R.id.iv_progress_jilu);
        mIvName = findViewById(R.id.iv_name);
        mIvSuccess = findViewById(R.id.iv_success);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (frist){
            frist = false;
            // Read in dispatchDraw because child sizes exist only after layout. If it is still 0
            // here, createRepeater returns null, and because frist is already cleared no bitmap is
            // set until setProgress runs.
            height = mIvProgressJL.getHeight();
            Bitmap bitmap = createRepeater(height, BitmapFactory.decodeResource(getResources(), R.mipmap.left_progress_bar_bg));
            if (bitmap != null){
                mIvProgress.setImageBitmap(bitmap);
            }
        }
    }

    public void setProgress(float progress) {
        Log.d("yanjin_json", "onSendModelInfo  progress=" + progress);
        // A running animation stops where it is, and the new one starts from there.
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(currentProgress, progress);
        animator.setInterpolator(new LinearInterpolator());
        // The duration scales with the target, not the distance: a target of 0.5 takes 400 ms, and
        // a target of 0 ends at once.
        animator.setDuration((long) (progress * 800));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                currentProgress = (float) valueAnimator.getAnimatedValue();
                LayoutParams layoutParams = (LayoutParams) mIvProgress.getLayoutParams();
                // Truncated to whole pixels: a height of 300 and progress 0.333 give 99.
                layoutParams.height = (int) (height * currentProgress);
                mIvProgress.setLayoutParams(layoutParams);
                // The resource is decoded again and a new bitmap is built on every frame.
                Bitmap bitmap = createRepeater((int) (height * currentProgress), BitmapFactory.decodeResource(getResources(), R.mipmap.left_progress_bar_bg));
                if (bitmap != null) mIvProgress.setImageBitmap(bitmap);
            }
        });
        animator.start();
    }

    // tiles src vertically until the given height is filled
    public Bitmap createRepeater(int height, Bitmap src) {
        if (height <= 0)return null;
        // Ceiling division gives the number of tiles. Height 250 with a 100 px source gives (250 +
        // 99) / 100 = 3, and the bitmap's bounds cut the third tile off at 250.
        int count = (height + src.getHeight() - 1) / src.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(src.getWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Log.d("yanjin", "createRepeater count=" + count + " height=" + height +"-w="+src.getWidth()+"--"+this.height);
        for (int j = 0; j < count; j++) {
            canvas.drawBitmap(src, 0,j*src.getHeight(), null);
        }
        Log.d("yanjin", "createRepeater count=" + count + " height=" + bitmap.getHeight() +"-w="+bitmap.getWidth());
        return bitmap;
    }

    public void setButtomText(String category, String name){
        if (mIvName != null){
            mIvName.setVisibility(VISIBLE);
            int picture = Utils.getNamePicture(category, name);
            Log.d("yanjin_json","setTopText  Buttomname=" + name + "picture ="+picture);
            mIvName.setImageResource(picture);
        }
    }

    public void setSuccess(int type) {
        mIvSuccess.setVisibility(VISIBLE);
    }

    public void setHindSuccess(int type) {
        // INVISIBLE hides the badge but keeps its space in the layout.
        mIvSuccess.setVisibility(INVISIBLE);
    }
}
