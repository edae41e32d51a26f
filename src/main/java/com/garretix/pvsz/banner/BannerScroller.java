/*
 * A Scroller that ignores the duration its callers pass and uses its own instead. That duration is
 * 800 ms unless setScrollerDuration changed it, so every page change takes the same time.
 */
package com.garretix.pvsz.banner;

import android.content.Context;
import android.widget.Scroller;

/**
 * 控制 ViewPager 翻页滚动时间
 */
public class BannerScroller extends Scroller {
    private int mScrollerDuration = 800;

    public BannerScroller(Context context) {
        super(context);
    }

    public void setScrollerDuration(int scrollerDuration) {
        mScrollerDuration = scrollerDuration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, mScrollerDuration);
    }
}
