/*
 * Every screen built on this class has its status bar set to the theme colour, right after the
 * framework's onCreate.
 */
package com.galmetra.android.harvest.app.business.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.galmetra.android.harvest.app.utils.StatusBarUtil;
import com.galmetra.android.zhijing.R;

/**
 * The base of every screen: a FragmentActivity that colours its status bar.
 */
public class BaseAppCompatActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
    }

    /**
     * This runs from onCreate before any subclass code that follows super.onCreate, so an override
     * cannot rely on views that are not set yet.
     */
    protected void setStatusBar() {
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.themeColor));
    }
}
