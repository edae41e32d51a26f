/*
 * Cuts a transparent circle through the centre of the view's children. After the children are
 * drawn, a circle sized from the circleDiameter attribute is drawn twice, the second time with a
 * CLEAR transfer mode, which erases those pixels so what lies behind shows through. The view uses
 * a software layer, so the erase acts on this view's own pixels.
 */
package com.garretix.pvsz.view.weigth;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.garretix.pvsz.R;

public class ARScanCriclerView extends RelativeLayout {
    private Context mContext;
    private Paint paint;
    private float mCriclerDiameter = 0;
    private float mHeightPosition = 0;

    public ARScanCriclerView(Context context) {
        this(context, null);
    }

    public ARScanCriclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ARScanCriclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        paint = new Paint();
        paint.setAntiAlias(true);
        setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.ARScanCriclerView);
        // Both dimensions default to 0 when the attribute is absent. With a diameter of 0 the
        // radius is 0 and no hole appears.
        mCriclerDiameter = typedArray.getDimension(R.styleable.ARScanCriclerView_circleDiameter, mCriclerDiameter);
        mHeightPosition = typedArray.getDimension(R.styleable.ARScanCriclerView_heightPosition, mHeightPosition);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        paint.setColor(Color.parseColor("#000000"));
        // The radius is 97% of half the diameter, truncated to whole pixels: a diameter of 150 px
        // gives 75 × 0.97 = 72.75, drawn as 72.
        float radius = (int) ((mCriclerDiameter/2.0f) * 0.97);
        canvas.drawCircle(getWidth()/2, getHeight()/2, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        paint.setColor(0xff0000ff);
        canvas.drawCircle(getWidth() /2, getHeight() /2, radius, paint);
    }
}
