/*
 * Hosts a looping BannerViewPager from banner_view, plus an optional BannerIndicator. The
 * constructors inflate the layout, read looperTime, scrollerTime and the width and height
 * proportions from XML, and then apply the scroll duration to the pager, so initAttrs must run
 * before initView. Callers call setAdapter before startLooper. setAdapter passes the adapter to
 * the pager and sets up the indicator from the adapter's page count.
 */
package com.garretix.pvsz.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.garretix.pvsz.R;

public class BannerView extends RelativeLayout {
    private Context context;
    private BannerViewPager mViewPager;
    private BannerIndicator mBannerIndicator;
    private BannerImpAdapter mAdapter;

    /**
     * Both times default to 2000 ms when the XML leaves them out.
     */
    private int  mLooperTime       = 2000;
    private int  mScrollerTime     = 2000;
    /**
     * Zero means no aspect ratio; onMeasure forces a height only when both values are nonzero.
     */
    private float mWidthProportion  = 0;
    private float mHeightProportion = 0;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflate(context, R.layout.banner_view, this);
        initAttrs(attrs);
        initView();

    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray array      = context.obtainStyledAttributes(attrs, R.styleable.BannerView);
        mLooperTime       = array.getInt(R.styleable.BannerView_looperTime, 2000);
        mScrollerTime     = array.getInt(R.styleable.BannerView_scrollerTime, 2000);
        mWidthProportion  = array.getFloat(R.styleable.BannerView_widthProportion, mWidthProportion);
        mHeightProportion = array.getFloat(R.styleable.BannerView_heightProportion, mHeightProportion);
        // The TypedArray is recycled only after every attribute has been read, since values cannot
        // be read from it afterwards.
        array.recycle();
    }

    private void initView() {
        mViewPager = findViewById(R.id.view_pager);
        mViewPager.setScrollerDuraton(mScrollerTime);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without proportions the original spec is used. Otherwise the children are measured
        // again against the proportional size below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mWidthProportion == 0 || mHeightProportion == 0) return;
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With a width of 1080, widthProportion 16 and heightProportion 9, the height is 1080 * 9
        // / 16 = 607.5, truncated to 607.
        int heightSize = (int) (widthSize * mHeightProportion / mWidthProportion);
        super.onMeasure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY));
    }

    public void setAdapter(BannerImpAdapter adapter, BannerIndicator indicator) {
        this.mAdapter = adapter;
        this.mBannerIndicator = indicator;
        mViewPager.setAdapter(adapter);
        initPointIndicator();
    }

    /**
     * The page count is read only once, here, so the indicator is not resized if the adapter's
     * count changes later.
     */
    private void initPointIndicator() {
        int size = mAdapter.getCount();
        Log.d("devtag", "banner size=" + size);
        if (mBannerIndicator != null) {
            mBannerIndicator.setUpWidthViewPager(mViewPager, size);
        }
    }



    /**
     * Starts the loop with the looper time read from XML; the pager reschedules each later step
     * itself.
     */
    public void startLooper() {
        mViewPager.startLooper(mLooperTime);
    }

    public boolean isRuning(){
        return mViewPager.isRuning();
    }
}
