/*
 * Presents a BannerImpAdapter's pages as an effectively endless strip that can advance one page at
 * a time on a timer. The constructor uses reflection to replace ViewPager's private scroller with
 * a BannerScroller, which lets setScrollerDuraton set the swipe duration. startLooper posts a
 * delayed message to a LoopHandler, and that handler calls startLooper again to move to the next
 * item and reschedule. Detaching from the window removes pending messages and drops the handler.
 * Views removed by destroyItem are pooled and handed back to the BannerImpAdapter as spare views.
 */
package com.garretix.pvsz.banner;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class BannerViewPager extends ViewPager {
    private LoopHandler       mLoopHandler;
    private BannerScroller    mScroller;
    private BannerImpAdapter  mBannerImpAdapter;
    private int               BANNER_LOOPER_MSG = 0x01;
    private int               mCurrentPosition = 0;
    private int               mLooperTime      = 2500;
    /**
     * The pool that destroyItem fills; getHolderView hands out the first entry that has no parent.
     */
    private List<View>        mHolderView      = new ArrayList<View>();
    private Context           context;
    private boolean           isRuning        = false;

    public BannerViewPager(@NonNull Context context) {
        this(context, null);
    }

    public BannerViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Replace ViewPager's private scroller to control the page scroll duration
        try {
            Field scrollerFiedld = ViewPager.class.getDeclaredField("mScroller");
            mScroller = new BannerScroller(context);
            scrollerFiedld.setAccessible(true);
            scrollerFiedld.set(this, mScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public boolean isRuning() {
        return isRuning;
    }

    public void setAdapter(BannerImpAdapter adpater) {
        this.mBannerImpAdapter = adpater;
        setAdapter(new BannerAdapter());
    }

    public void setScrollerDuraton(int duraton) {
        mScroller.setScrollerDuration(duraton);
    }

    public void startLooper() {
    }

    /**
     * On the first call this only creates the handler and schedules a step. Each later call,
     * including the ones from the handler, advances one page and then reschedules, so the first
     * page change comes one looperTime after the first call.
     */
    public void startLooper(int looperTime) {
        isRuning = true;
        mLooperTime = looperTime;
        if (mLoopHandler == null) {
            // The context is cast to Activity, so the pager must be created with an Activity
            // context. The handler holds that Activity only weakly.
            mLoopHandler = new LoopHandler((Activity)context);
        } else {
            setCurrentItem(getCurrentItem() + 1);
        }
        mLoopHandler.sendEmptyMessageDelayed(BANNER_LOOPER_MSG, mLooperTime);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mLoopHandler != null) {
            mLoopHandler.removeMessages(BANNER_LOOPER_MSG);
            // With the handler cleared, a later startLooper creates a new one and waits a full
            // period before it moves.
            mLoopHandler = null;
        }
    }

    public View getHolderView() {
        for (View view : mHolderView) {
            // A view that still has a parent is skipped. When no view is free, null is returned
            // and the BannerImpAdapter receives null as its spare view.
            if (view.getParent() == null) return view;
        }
        return null;
    }

    class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Unbounded, so the looper keeps advancing and the pages repeat through the modulo below.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // With 3 real pages, adapter position 7 gives 7 % 3 = 1, so the second page is shown.
            View holder = mBannerImpAdapter.getView(position % mBannerImpAdapter.getCount(), getHolderView());
            container.addView(holder);
            return holder;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            View holder = (View) object;
            container.removeView(holder);
            // Kept here so that getHolderView can return it on a later instantiateItem.
            mHolderView.add(holder);
        }
    }

    class LoopHandler extends Handler {
        private WeakReference<Activity> activitys = null;

        public LoopHandler(Activity activity) {
            activitys = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Activity value = activitys.get();
            // Once the Activity has been collected, the message is dropped without rescheduling,
            // which ends the loop.
            if (value != null) {
                if (msg.what == BANNER_LOOPER_MSG) {
                    startLooper(mLooperTime);
                }
            }
        }
    }


}
