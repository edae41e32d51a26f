/*
 * Inflates a tips layout and gives its root a click listener with an empty body. Registering the
 * listener makes the root clickable, so touches on it are consumed instead of passing to views
 * beneath.
 */
package com.garretix.pvsz.view.weigth;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.garretix.pvsz.R;

public class TipsView extends RelativeLayout implements View.OnClickListener {
    public TipsView(Context context) {
        this(context, null);
    }
    public TipsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public TipsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.tips_view_layout, this);
        findViewById(R.id.root).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
    }
}
