/*
 * Shows its image with a band at the top erased. On each draw, the top getHeight() × (1 − given
 * progress) pixels are painted and then cleared on a software layer, so only the lower part of the
 * image stays visible.
 */
package com.garretix.pvsz.view.weigth;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class ProgressImageview extends ImageView {
    private Paint paint;
    private float progress = 0.0f;

    public ProgressImageview(Context context) {
        this(context, null);
    }
    public ProgressImageview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressImageview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setAntiAlias(true);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.parseColor("#000000"));
        canvas.drawRect(0,0, getWidth(),getHeight() * progress,paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        paint.setColor(0xff0000ff);
        canvas.drawRect(0,0, getWidth(),getHeight() * progress,paint);
    }

    public void setProgress(float progress){
        // Progress is stored inverted: setProgress(0.3) clears 0.7 of the height from the top and
        // leaves the bottom 30% shown. Until the first call the field is 0, so nothing is cleared.
        this.progress = (1 - progress);
        invalidate();
    }
}
