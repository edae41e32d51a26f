// Replacement for the ImmersionBar status-bar library, which no registry serves: the few members
// this app calls. init() applies the settings to the activity's window.
package com.gyf.barlibrary;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {
    private Activity activity;
    private boolean darkFont;
    private boolean fullScreen;
    private boolean fitsSystemWindows;
    private int statusBarColor = android.R.color.transparent;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        // Each call builds a new builder that is not shared, whereas the ImmersionBar library
        // keeps one instance per activity until destroy(). Here destroy() only clears the
        // activity, so a later init() returns at once.
        return new ImmersionBar(activity);
    }

    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        this.darkFont = darkFont;
        return this;
    }

    public ImmersionBar fullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fitsSystemWindows) {
        this.fitsSystemWindows = fitsSystemWindows;
        return this;
    }

    public ImmersionBar statusBarColor(int colorRes) {
        this.statusBarColor = colorRes;
        return this;
    }

    public void init() {
        if (activity == null) return;
        Window window = activity.getWindow();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (fullScreen) flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        if (darkFont && Build.VERSION.SDK_INT >= 23) flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(flags);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, statusBarColor));
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(fitsSystemWindows);
        }
    }

    public void destroy() {
        activity = null;
    }
}
