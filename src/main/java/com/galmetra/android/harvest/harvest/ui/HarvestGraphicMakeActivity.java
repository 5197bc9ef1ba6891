/*
 * A make screen for pictures with text: it shows the text field, then saves the typed text with
 * the chosen pictures as an IMAGE_TEXT make with no voice.
 */
package com.galmetra.android.harvest.harvest.ui;

import android.widget.EditText;

import com.galmetra.android.zhijing.R;

/**
 * 图文制作: pictures with a text make an IMAGE_TEXT harvest.
 */
public class HarvestGraphicMakeActivity extends HarvestMakeBaseActivity {

    public HarvestGraphicMakeActivity() {
        // Mode 1 is passed on as select_pic_mode to picture select.
        super(R.string.harvest_make_graphic, R.id.harvest_make_text_et, 1);
    }

    @Override
    protected void save() {
        String text = ((EditText) findViewById(R.id.harvest_make_text_et)).getText().toString();
        mPresenter.saveMake("IMAGE_TEXT", text, mPictures, null);
    }
}
