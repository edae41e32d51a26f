/*
 * Inflates a scan layout and moves its scan-line image up and down in an endless loop. startAnim
 * builds a repeating translationY animation, and stopAnim ends it and drops the references so the
 * next startAnim starts fresh.
 */
package com.garretix.pvsz.view.weigth;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garretix.pvsz.R;

public class ScanLayout extends RelativeLayout {
    private ImageView mArLine;
    private AnimatorSet animatorSet;
    private ObjectAnimator objectLine;
    private float mLineHeight;
    private float mMaskableHeight;

    public ScanLayout(Context context) {
        this(context, null);
    }

    public ScanLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.scan_layout, this);
        mArLine = findViewById(R.id.iv_ar_scan_line);
        mLineHeight = context.getResources().getDimension(R.dimen.dp_10);
        // The travel distance is the dp_260 dimension less the dp_10 line height.
        mMaskableHeight = context.getResources().getDimension(R.dimen.dp_260) - mLineHeight;
    }

    /**
     * Each call builds new animators and overwrites both fields, so stopAnim can end only the set
     * from the latest call.
     */
    public void startAnim(){
        // The three keyframes go from dp_m_20 to the lowest point and back to 0. They sit at even
        // time spacing under the linear interpolator.
        PropertyValuesHolder propertyValuesHolder = PropertyValuesHolder.ofFloat("TranslationY",getResources().getDimension(R.dimen.dp_m_20), mMaskableHeight, 0);
        objectLine = ObjectAnimator.ofPropertyValuesHolder(mArLine, propertyValuesHolder);
        objectLine.setRepeatCount(ValueAnimator.INFINITE);
        // The cycle lasts 8 ms per pixel of travel: 250 px of travel gives a 2000 ms cycle.
        objectLine.setDuration((long) (8 * mMaskableHeight));

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectLine);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.start();

        RotateAnimation rotate  = new RotateAnimation(0		, +360, Animation.RELATIVE_TO_SELF, 0.5f , Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
    }

    public void stopAnim(){
        Log.d("garretix_debug","停止动画");
        // Returns early when nothing was started or the animation was already stopped, so repeated
        // calls do nothing.
        if (objectLine == null || animatorSet == null){
            return;
        }
        objectLine.end();
        animatorSet.end();

        animatorSet = null;
        objectLine = null;
    }
}
