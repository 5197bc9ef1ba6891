/*
 * Lists the activities of one live as list rows. Each row shows the activity's name and its
 * status, translated to a string resource when the status is one of the four known codes. The list
 * passed to the constructor is used directly, and a null list is replaced by an empty one.
 */
package com.galmetra.android.harvest.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galmetra.android.harvest.live.domain.MsVHallActivity;
import com.galmetra.android.zhijing.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A live's activities: name and status.
 */
public class LiveDetailAdapter extends BaseAdapter {
    /**
     * STATUS and STATUS_TEXT are parallel arrays: the code at index i is shown with the resource
     * at the same index, so both must keep the same length and order.
     */
    private static final String[] STATUS = {"WAIT", "LIVING", "RECORD", "FINISH"};
    private static final int[] STATUS_TEXT = {R.string.live_status_wait, R.string.live_status_living,
            R.string.live_status_record, R.string.live_status_finish};

    private final List<MsVHallActivity> mActivities;
    private final Context mContext;

    public LiveDetailAdapter(List<MsVHallActivity> activities, Context context) {
        // A null list becomes empty, so getCount and getItem never meet null.
        mActivities = activities == null ? new ArrayList<MsVHallActivity>() : activities;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mActivities.size();
    }

    @Override
    public MsVHallActivity getItem(int position) {
        return mActivities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated only when the ListView has no recycled row to reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.live_detail_list_item, parent, false);
        }
        MsVHallActivity activity = getItem(position);
        ((TextView) convertView.findViewById(R.id.live_detail_list_item_name)).setText(activity.getName());
        TextView status = (TextView) convertView.findViewById(R.id.live_detail_list_item_status);
        // The raw status is set first, so an unknown code (or null) is shown as it is; the loop
        // then overrides known ones, e.g. "LIVING" matches index 1 and shows live_status_living.
        status.setText(activity.getStatus());
        for (int i = 0; i < STATUS.length; i++) {
            if (STATUS[i].equals(activity.getStatus())) {
                status.setText(STATUS_TEXT[i]);
            }
        }
        return convertView;
    }
}
