/*
 * Runs a callback once, after millis milliseconds, by posting it to ThreadPoolManager's shared
 * main-thread handler.
 */
package com.garretix.baselibrary.tools;

import android.app.Activity;

/**
 * 延时操作，回调在主线程
 */
public class DelayTools {
    public static void delayedOperation(Activity activity, long millis, final OnDelayedCallback callback) {
        ThreadPoolManager.HANDLER_MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.delayedCallback();
            }
        }, millis);
    }
}
