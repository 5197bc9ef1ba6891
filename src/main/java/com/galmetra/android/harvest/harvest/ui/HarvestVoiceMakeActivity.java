package com.galmetra.android.harvest.harvest.ui;

import android.os.Bundle;

import com.galmetra.android.harvest.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.zhijing.R;

/**
 * 语音制作: makes a harvest.
 */
public class HarvestVoiceMakeActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.harvest_voice_make);
    }
}
