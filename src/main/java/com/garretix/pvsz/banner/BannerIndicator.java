/*
 * Draws a horizontal row of dots, one per banner page, and keeps the current page's dot selected
 * by listening to a ViewPager. setUpWidthViewPager clears the old dots and builds new ones on
 * every call.
 */
package com.garretix.pvsz.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.garretix.pvsz.R;

/**
 * 轮播图圆点指示器：每页一个点，当前页的点被选中
 */
public class BannerIndicator extends LinearLayout {

    public BannerIndicator(Context context) {
        this(context, null);
    }

    public BannerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setUpWidthViewPager(ViewPager viewPager, final int count) {
        removeAllViews();
        // Each dot is 8dp square with half that as margin on each side. For example, at density 3
        // the dots are 24px with 12px margins.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            dot.setBackgroundResource(R.drawable.banner_dot);
            addView(dot, params);
        }
        // Modulo folds any pager position onto the dots; for example, position 7 with 3 dots
        // selects dot 1. count must be above zero, or this throws ArithmeticException.
        select(viewPager.getCurrentItem() % count);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position % count);
            }
        });
    }

    private void select(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }
}
