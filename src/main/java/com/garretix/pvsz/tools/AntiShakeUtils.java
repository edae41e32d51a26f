/*
 * The last accepted click time is kept in a tag on the view, and rejected clicks leave it
 * unchanged. For example, with 500 ms, clicks at 0, 300 and 600 ms pass, fail and pass.
 */
package com.garretix.pvsz.tools;

import android.os.SystemClock;
import android.view.View;

import com.garretix.pvsz.R;

/**
 * 防止重复点击
 */
public class AntiShakeUtils {
    /**
     * 同一个控件在 millis 毫秒内的再次点击无效
     */
    public static boolean isInvalidClick(View target, long millis) {
        long now = SystemClock.elapsedRealtime();
        Object last = target.getTag(R.id.last_click_time);
        if (last != null && now - (long) last < millis) {
            return true;
        }
        target.setTag(R.id.last_click_time, now);
        return false;
    }
}
