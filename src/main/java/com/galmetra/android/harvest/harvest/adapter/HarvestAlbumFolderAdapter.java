/*
 * Shows album folders in a list: ArrayAdapter inflates each row and fills its text view with the
 * folder's toString() text, and getView then loads the folder's cover path into the row's image
 * view.
 */
package com.galmetra.android.harvest.harvest.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.galmetra.android.harvest.app.utils.ImageLoader;
import com.galmetra.android.harvest.tam.domain.AlbumFolder;
import com.galmetra.android.zhijing.R;

import java.util.List;

/**
 * The album's folders: cover and name.
 */
public class HarvestAlbumFolderAdapter extends ArrayAdapter<AlbumFolder> {

    public HarvestAlbumFolderAdapter(List<AlbumFolder> folders, Context context) {
        // ArrayAdapter inflates this row layout and writes each item's toString() into the given
        // text view id; the folder list is used as passed in.
        super(context, R.layout.harvest_album_folder_item, R.id.harvest_album_folder_item_name_tv, folders);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Calling super first keeps ArrayAdapter's view recycling and text binding, so the only
        // work left here is loading the cover, with the default big cover drawable passed along.
        View view = super.getView(position, convertView, parent);
        ImageLoader.setImageView((ImageView) view.findViewById(R.id.harvest_album_folder_item_cover_iv),
                getItem(position).getCoverPath(), R.drawable.app_image_default_cover_big, getContext());
        return view;
    }
}
