package com.galmetra.android.harvest.harvest.ui;

import android.os.Bundle;

import com.galmetra.android.harvest.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.zhijing.R;

/**
 * 图文制作: makes a harvest.
 */
public class HarvestGraphicMakeActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.harvest_graphic_make);
    }
}
