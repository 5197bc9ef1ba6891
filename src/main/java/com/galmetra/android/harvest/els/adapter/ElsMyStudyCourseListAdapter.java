/*
 * Fills course rows for ElsListAdapter: bind puts the cover picture and the course name into each
 * row. Taps and long presses are passed to a single OnCourseClickListener. With no listener set,
 * taps do nothing and long presses are not consumed.
 */
package com.galmetra.android.harvest.els.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetra.android.harvest.app.utils.ImageLoader;
import com.galmetra.android.harvest.els.domain.CourseInfo;
import com.galmetra.android.zhijing.R;

/** Course rows (cover and name); tells the listener of a tap and of a long press. */
public class ElsMyStudyCourseListAdapter extends ElsListAdapter<CourseInfo> {

    /** Told of a tapped and of a long-pressed course. */
    public interface OnCourseClickListener {
        void onCourseClick(CourseInfo courseInfo);

        void onCourseLongClick(CourseInfo courseInfo);
    }

    private OnCourseClickListener mListener;

    public ElsMyStudyCourseListAdapter(Context context) {
        super(context);
    }

    /**
     * The field is read when a row is tapped, so a new listener, or null, applies at once to rows
     * already on screen.
     */
    public void setOnCourseClickListener(OnCourseClickListener listener) {
        mListener = listener;
    }

    @Override
    void bind(CourseInfo item, ImageView imageView, TextView nameTv) {
        // A missing or failed cover falls back to the big default cover drawable.
        ImageLoader.setImageView(imageView, item.getCoverUrl(), R.drawable.app_image_default_cover_big, getContext());
        nameTv.setText(item.getCourseName());
    }

    @Override
    void onItemClick(CourseInfo item) {
        if (mListener != null) {
            mListener.onCourseClick(item);
        }
    }

    @Override
    boolean onItemLongClick(CourseInfo item) {
        if (mListener != null) {
            mListener.onCourseLongClick(item);
        }
        // Returning true consumes the long press, so the row's click does not fire as well. With
        // no listener the press is left unconsumed.
        return mListener != null;
    }
}
