/*
 * Reads the ad URL that WelcomePresenter.getPromotionFinished saved, passing the big default cover
 * as the fallback image for the loader. Both the image and the skip button close this screen for
 * the index.
 */
package com.galmetra.android.harvest.uc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.galmetra.android.harvest.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.harvest.app.utils.ImageLoader;
import com.galmetra.android.harvest.index.ui.IndexActivity;
import com.galmetra.android.mc.storage.TbcSharedpreferences;
import com.galmetra.android.zhijing.R;

/**
 * Shows the start-up ad stored as AD_IMG_URL; a tap on it or on skip opens the index.
 */
public class AdActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_ad_activity);
        ImageView adImage = (ImageView) findViewById(R.id.uc_ad_image);
        // A missing key reads as "", the same value the presenter stores when there is no ad.
        ImageLoader.setImageView(adImage, TbcSharedpreferences.get("AD_IMG_URL", ""), R.drawable.app_image_default_cover_big, this);
        // One listener is shared by the image and the skip button. finish() removes the ad screen,
        // so going back from the index does not land here.
        View.OnClickListener toIndex = v -> {
            startActivity(new Intent(AdActivity.this, IndexActivity.class));
            finish();
        };
        adImage.setOnClickListener(toIndex);
        findViewById(R.id.uc_ad_skip_btn).setOnClickListener(toIndex);
    }
}
