/*
 * Draws a vertical bar as one thick gradient-filled line and animates how much of it is cut away.
 * startRun animates the shared percent field toward a target and stores each frame through
 * setCurrentProgress, which redraws. onDraw then shortens the line from the top or from the bottom
 * according to mode. Size, default colors and the shader are fixed on the first draw, so
 * setColors, setPositions and size changes only count if made before it.
 */
package com.garretix.pvsz.view.weigth.progress;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.garretix.pvsz.R;

public class CustomProgressBar extends View {

    private Paint bitmapPaint;
    private Paint outerPaint;
    /**
     * The first draw replaces this with half the view width; until then it holds the dp_10
     * dimension.
     */
    private float mPiantBounds = getResources().getDimension(R.dimen.dp_10);
    private int width;
    private int height;
    private int[] colors;
    private float[] positions;
    private boolean isFrist = true;
    private float percent = 0.0f;
    /**
     * Holds a Mode ordinal. onDraw treats any value other than UP_TO_BUTTOM's as shortening from
     * the bottom.
     */
    private int mode = Mode.UP_TO_BUTTOM.ordinal();
    private ValueAnimator animator;

    public CustomProgressBar(Context context) {
        this(context, null);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);

        outerPaint = new Paint();
        outerPaint.setAntiAlias(true);
        outerPaint.setStrokeWidth(mPiantBounds);
        outerPaint.setStyle(Paint.Style.FILL);
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public void setPositions(float[] positions) {
        this.positions = positions;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isFrist) {
            isFrist = false;
            height = getHeight();
            width = getWidth();

            // The integer half-width is the inset at both ends. With a stroke as wide as the view
            // and default butt caps, the line covers the full width between y = width/2 and height
            // − width/2.
            mPiantBounds = width / 2;
            outerPaint.setStrokeWidth(width);
            if (colors == null) {
                colors = new int[2];
                colors[0] = 0xFFFF5100;
                colors[1] = 0xFFFFBB82;
            }
            if (positions == null) {
                positions = new float[2];
                positions[0] = 0.4f;
                positions[1] = 0.6f;
            }

            // The gradient runs diagonally from the top-left to the bottom-right corner. With the
            // defaults, the first color holds until 40% along it and blends into the second by
            // 60%.
            Shader shader = new LinearGradient(0, 0, getWidth(), getHeight(), colors, positions,
                    Shader.TileMode.CLAMP);
            outerPaint.setShader(shader);
        }

        if (percent == 0) {
            canvas.drawLine(mPiantBounds, mPiantBounds, mPiantBounds, height - mPiantBounds, outerPaint);
        } else {
            if (mode == Mode.UP_TO_BUTTOM.ordinal()) {
                // percent is the fraction of the span cut from the top. Width 20 and height 220
                // give an inset of 10 and a span of 200, so percent 0.25 draws from y = 60 to 210.
                float startY = (height - mPiantBounds * 2) * percent;
                Log.d("yanjin","startY="+ startY + "--stopY=" + (height - mPiantBounds));
                canvas.drawLine(mPiantBounds, mPiantBounds + startY, mPiantBounds, height - mPiantBounds, outerPaint);
            } else {
                // The same span is cut from the bottom instead: percent 0.25 draws from y = 10 to
                // 160.
                float startY = (height - mPiantBounds * 2) * percent;
                Log.d("yanjin","startY="+ startY + "--stopY=" + (height - mPiantBounds));
                canvas.drawLine(mPiantBounds, mPiantBounds, mPiantBounds, height - mPiantBounds - startY, outerPaint);
            }
        }
    }

    private void setCurrentProgress(float percent) {
        this.percent = percent;
        invalidate();
    }

    public void startRun(float progress) {
        // A running animation stops where it is, and the new one starts from there.
        if (animator != null) animator.cancel();
        // Going up, the animation lasts progress × 2000 ms, scaled by the target rather than the
        // distance: 0.5 → 0.6 still takes 1200 ms.
        if (percent <= progress){
            animator = ObjectAnimator.ofFloat(percent, progress);
            animator.setDuration((long) (progress * 2000));
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float values = (float) valueAnimator.getAnimatedValue();
                    if (values > 0) {
                        setCurrentProgress(values);
                    }
                }
            });
        }else {
            animator = ObjectAnimator.ofFloat(progress, percent);
            float jilu = percent;
            // Going down, the duration is scaled by the old percent: 0.8 → 0.3 takes 1600 ms. The
            // listener maps values 0.3…0.8 onto 0.8…0.3, and values of 0 are skipped.
            animator.setDuration((long) (percent * 2000));
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float values = (float) valueAnimator.getAnimatedValue();
                    if (values > 0) {
                        // runs from the previous percent back down to progress
                        setCurrentProgress(jilu - (values - progress));
                    }
                }
            });
        }
    }
}
