/*
 * A PagerAdapter builds each picture page on demand and removes it when the pager drops it. Each
 * page is an ImageView loaded through ImageLoader, with a default cover until the picture arrives.
 */
package com.galmetra.android.harvest.global.ui;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galmetra.android.harvest.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.harvest.app.utils.ImageLoader;
import com.galmetra.android.zhijing.R;

import java.util.List;

/**
 * Shows the pictures of url_list (paths or URLs) a page each; a tap closes it. Neither the page
 * number nor saving is offered: its one caller turns both off (showSaveAndPage, allow_save).
 */
public class CommonShowImageActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_show_image_activity);
        // The extra must be present, because getCount reads its size directly and fixes the page
        // count.
        List<String> urls = getIntent().getStringArrayListExtra("url_list");
        ((ViewPager) findViewById(R.id.common_show_image_pager)).setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its own ImageView, which is why destroyItem can cast
                // it back and remove it.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(CommonShowImageActivity.this);
                ImageLoader.setImageView(iv, urls.get(position), R.drawable.app_image_default_cover_big, CommonShowImageActivity.this);
                iv.setOnClickListener(v -> finish());
                // The page must be added to the container here; the pager only keeps the returned
                // object.
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }
}
