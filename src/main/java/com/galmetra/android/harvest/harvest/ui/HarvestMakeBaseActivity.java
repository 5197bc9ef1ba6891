/*
 * Shared base for make screens: a subclass supplies a title, its own input view and a
 * picture-select mode, and implements save. The add button opens HarvestPicSelectActivity for a
 * result, and the returned paths are appended to mPictures and shown as 72dp thumbnails. Done
 * refuses an empty picture list and otherwise calls save, which goes through HarvestMakePresenter.
 * Once the make is saved, the share editor opens with its id, cover, type and parts as JSON, and
 * this screen closes.
 */
package com.galmetra.android.harvest.harvest.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetra.android.harvest.app.business.base.BaseMVPActivity;
import com.galmetra.android.harvest.app.utils.ActivityUtils;
import com.galmetra.android.harvest.app.utils.ImageLoader;
import com.galmetra.android.harvest.harvest.domain.HarvestUserMake;
import com.galmetra.android.harvest.harvest.presenter.HarvestMakePresenter;
import com.galmetra.android.harvest.harvest.view.HarvestMakeView;
import com.galmetra.android.mc.util.DensityUtils;
import com.galmetra.android.zhijing.R;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * A make screen: picks pictures through HarvestPicSelectActivity and shows them; done (with at
 * least one picture) saves the make, which then opens in the share editor.
 */
public abstract class HarvestMakeBaseActivity extends BaseMVPActivity<HarvestMakePresenter> implements HarvestMakeView {
    private static final int REQUEST_PICTURES = 100;
    /**
     * Chosen paths from every trip to picture select, in the order returned; nothing here removes
     * them.
     */
    protected final ArrayList<String> mPictures = new ArrayList<>();
    private final int mTitleId;
    private final int mInputViewId;
    /**
     * Sent to picture select as the select_pic_mode extra.
     */
    private final int mSelectPicMode;

    /** The title, the screen's own input view (shown under the pictures), the select_pic_mode. */
    protected HarvestMakeBaseActivity(int titleId, int inputViewId, int selectPicMode) {
        mTitleId = titleId;
        mInputViewId = inputViewId;
        mSelectPicMode = selectPicMode;
    }

    /** Saves the make of mPictures (never empty here) through the presenter. */
    protected abstract void save();

    @Override
    protected HarvestMakePresenter initPresenter() {
        return new HarvestMakePresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.harvest_make_activity);
        ((TextView) findViewById(R.id.harvest_make_title_tv)).setText(mTitleId);
        // Only the subclass's own input view is made visible.
        findViewById(mInputViewId).setVisibility(View.VISIBLE);
        initFinishBtn(R.id.return_btn);
        // The request code lets onActivityResult pick out this result.
        findViewById(R.id.harvest_make_add_pic_btn).setOnClickListener(v -> startActivityForResult(
                new Intent(this, HarvestPicSelectActivity.class).putExtra("select_pic_mode", mSelectPicMode), REQUEST_PICTURES));
        findViewById(R.id.harvest_make_done_btn).setOnClickListener(v -> {
            // This guard is why save may assume at least one picture.
            if (mPictures.isEmpty()) {
                ActivityUtils.showShortToast(this, R.string.harvest_make_no_picture);
            } else {
                save();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or unrelated result changes nothing.
        if (requestCode == REQUEST_PICTURES && resultCode == RESULT_OK) {
            LinearLayout pictureLayout = (LinearLayout) findViewById(R.id.harvest_make_pic_layout);
            int size = DensityUtils.dpToPx(this, 72);
            // The key picure_list has to match the one the picture select screen stores the paths
            // under.
            for (String path : data.getStringArrayListExtra("picure_list")) {
                mPictures.add(path);
                ImageView iv = new ImageView(this);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.setImageView(iv, path, R.drawable.app_image_default_cover_big, this);
                // Inserting at childCount - 1 keeps the layout's last child after the thumbnails;
                // e.g. with two thumbnails plus that child, a new thumbnail goes in at index 2.
                pictureLayout.addView(iv, pictureLayout.getChildCount() - 1, new LinearLayout.LayoutParams(size, size));
            }
        }
    }

    @Override
    public void onMakeSaved(HarvestUserMake make) {
        // graphic_list holds the parts as a JSON array of HarvestMakeRel, the form
        // HarvestGraphicPreviewActivity parses.
        startActivity(new Intent(this, HarvestShareEditActivity.class).putExtra("make_id", make.getMakeId())
                .putExtra("fruit_cover_path", make.getCoverUrl()).putExtra("fruit_type", make.getFruitType())
                .putExtra("graphic_list", new Gson().toJson(make.getRelList())));
        // Finishing here means going back from the share editor does not return to this make.
        finish();
    }
}
