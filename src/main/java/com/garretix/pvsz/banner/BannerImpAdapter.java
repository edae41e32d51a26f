/*
 * Supplies a banner's page count and builds the view for a real page index, given a spare view
 * that may be null.
 */
package com.garretix.pvsz.banner;

import android.view.View;

public abstract class BannerImpAdapter {
    public abstract int getCount();
    public abstract View getView(int position, View holder);
}
