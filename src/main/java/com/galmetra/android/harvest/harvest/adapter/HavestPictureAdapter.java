/*
 * Backs the picture-picking grid: cell 0 is a camera button, and cell n shows picture n-1 of the
 * loaded list with a mark that toggles its selection. Selection is a list of paths in tap order,
 * capped at the max given to the constructor. Each toggle reports to the listener with the new
 * count and redraws the grid. updateData appends a page of pictures, refreshData replaces them,
 * and clearSelectedList empties the selection.
 */
package com.galmetra.android.harvest.harvest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galmetra.android.harvest.app.utils.ImageLoader;
import com.galmetra.android.harvest.tam.domain.AlbumImage;
import com.galmetra.android.zhijing.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The album grid: a camera cell, then the pictures with a selection mark (at most max selected).
 */
public class HavestPictureAdapter extends BaseAdapter {

    /** What the grid tells its screen; a position counts pictures only. */
    public interface OnItemClickListener {
        void onSelected(String path, int selectedNum);

        void onSelectedCanceled(String path, int selectedNum);

        void onOverSelected();

        void onPictureClick(int position);

        void onCameraClick();
    }

    /**
     * Upper bound on selected paths; tapping an unselected mark when the list already holds this
     * many only calls onOverSelected.
     */
    private final int mMax;
    private final Context mContext;
    private final List<AlbumImage> mPictures = new ArrayList<>();
    /**
     * Holds paths rather than positions, so a selection still matches its picture after pages are
     * appended or the data is refreshed.
     */
    private final List<String> mSelectedList = new ArrayList<>();
    /**
     * Must be set before the grid is shown, since the click lambdas call it directly.
     */
    private OnItemClickListener mListener;

    /** The grid is the same for both modes (1 graphic, 2 voice). */
    public HavestPictureAdapter(int mode, int max, Context context) {
        mMax = max;
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /** The selected paths in selection order: the adapter's own list. */
    public List<String> getSelectedList() {
        // Returned live, not copied: whatever the caller changes here is what the marks show at
        // the next redraw.
        return mSelectedList;
    }

    public void clearSelectedList() {
        mSelectedList.clear();
        notifyDataSetChanged();
    }

    public void updateData(List<AlbumImage> pictures) {
        // Appends, so successive pages accumulate; refreshData clears the list first.
        mPictures.addAll(pictures);
        notifyDataSetChanged();
    }

    public void refreshData(List<AlbumImage> pictures) {
        mPictures.clear();
        updateData(pictures);
    }

    @Override
    public int getCount() {
        // One extra cell for the camera, so an empty album still has a count of 1.
        return mPictures.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Position 0 is the camera cell and has no item; position p maps to picture p-1, e.g.
        // position 3 is mPictures.get(2).
        return position == 0 ? null : mPictures.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Cells are recycled, so both branches below reset the image, the mark's visibility
            // and the listeners instead of relying on what an earlier position left.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.harvest_pic_select_item, parent, false);
        }
        ImageView pictureIv = (ImageView) convertView.findViewById(R.id.harvest_pic_select_item_iv);
        ImageView markIv = (ImageView) convertView.findViewById(R.id.harvest_pic_select_item_mark_iv);
        if (position == 0) {
            // Cancels any Glide load still pending on a recycled cell, so it cannot later
            // overwrite the camera icon.
            Glide.clear(pictureIv);
            pictureIv.setImageResource(R.drawable.harvest_select_pic_camera);
            markIv.setVisibility(View.GONE);
            pictureIv.setOnClickListener(v -> mListener.onCameraClick());
            return convertView;
        }
        String path = mPictures.get(position - 1).getImagePath();
        ImageLoader.setImageView(pictureIv, path, R.drawable.app_image_default_cover_big, mContext);
        markIv.setVisibility(View.VISIBLE);
        markIv.setImageResource(mSelectedList.contains(path) ? R.drawable.harvest_select_pic_selected : R.drawable.harvest_select_pic_unselected);
        // Reports the index into the pictures (position - 1), matching the listener's rule that
        // positions count pictures only.
        pictureIv.setOnClickListener(v -> mListener.onPictureClick(position - 1));
        markIv.setOnClickListener(v -> {
            // remove returns true only if the path was selected, so one call both tests and
            // deselects; the count passed on is the size after removal.
            if (mSelectedList.remove(path)) {
                mListener.onSelectedCanceled(path, mSelectedList.size());
            } else if (mSelectedList.size() >= mMax) {
                mListener.onOverSelected();
            } else {
                mSelectedList.add(path);
                mListener.onSelected(path, mSelectedList.size());
            }
            // Redraws every cell so the mark images follow the changed list.
            notifyDataSetChanged();
        });
        return convertView;
    }
}
