/*
 * Shows the privacy clause text from a string resource under a white status bar with dark icons.
 */
package com.garretix.pvsz.view.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.garretix.pvsz.R;
import com.gyf.barlibrary.ImmersionBar;

public class PrivacyClauseActivity extends AppCompatActivity {

    private TextView mTvContent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_clause);
        // fitsSystemWindows keeps the content out from under that white status bar.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();

        mTvContent = findViewById(R.id.tv_content);
        mTvContent.setText(getString(R.string.privacy_clause));
    }
}
