/*
 * Fills enterprise rows for ElsListAdapter with each enterprise's logo and name, and passes a
 * tapped enterprise to a single OnEnterpriseClickListener. It keeps ElsListAdapter's long-press
 * handling, which returns false, so a long press is never consumed.
 */
package com.galmetra.android.harvest.els.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetra.android.harvest.app.mapper.MsEnterpriseSetting;
import com.galmetra.android.harvest.app.utils.ImageLoader;
import com.galmetra.android.zhijing.R;

/** Enterprise rows (logo and name); tells the listener of a tapped enterprise. */
public class ElsMyStudyEnterpriseListAdapter extends ElsListAdapter<MsEnterpriseSetting> {

    /** Told of a tapped enterprise. */
    public interface OnEnterpriseClickListener {
        void onEnterpriseClick(MsEnterpriseSetting enterpriseSetting);
    }

    private OnEnterpriseClickListener mListener;

    public ElsMyStudyEnterpriseListAdapter(Context context) {
        super(context);
    }

    public void setOnEnterpriseClickListener(OnEnterpriseClickListener listener) {
        mListener = listener;
    }

    @Override
    void bind(MsEnterpriseSetting item, ImageView imageView, TextView nameTv) {
        // The logo falls back to the same default cover drawable as course rows when the URL is
        // missing or the load fails.
        ImageLoader.setImageView(imageView, item.getLogoUrl(), R.drawable.app_image_default_cover_big, getContext());
        nameTv.setText(item.getEnterpriseName());
    }

    @Override
    void onItemClick(MsEnterpriseSetting item) {
        // Without a listener a tap does nothing.
        if (mListener != null) {
            mListener.onEnterpriseClick(item);
        }
    }
}
