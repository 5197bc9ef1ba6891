/*
 * Lists a course's scos, decoded from the scoJson argument, as one text row each, with the playing
 * row in the theme colour. Taps are passed to the hosting activity. Creating the view registers a
 * main-thread handler with ElsDetailActivity, through which the activity moves the highlight.
 */
package com.galmetra.android.harvest.els.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galmetra.android.harvest.app.business.base.BaseAppFragment;
import com.galmetra.android.harvest.app.utils.ResourcesUtils;
import com.galmetra.android.harvest.els.domain.CourseSco;
import com.galmetra.android.zhijing.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The catalogue page of a course: its scos in order; a tap goes to the activity's
 * ElsScoClickListener, and message 1300 (arg1 = position) marks the item playing.
 */
public class ElsDetailCatalogueFragment extends BaseAppFragment {

    /** Told of a tapped sco. */
    public interface ElsScoClickListener {
        void onScoClick(CourseSco sco);
    }

    /**
     * -1 matches no position, so no row is highlighted until the first 1300 message arrives.
     */
    private int mPlayingIndex = -1;

    public static ElsDetailCatalogueFragment newInstance(String courseId, String scoJson, String enterpriseCode) {
        ElsDetailCatalogueFragment fragment = new ElsDetailCatalogueFragment();
        Bundle args = new Bundle();
        args.putString("courseId", courseId);
        args.putString("scoJson", scoJson);
        args.putString("enterpriseCode", enterpriseCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list is rebuilt from the JSON each time the view is created, keeping the order it
        // was serialized in.
        final List<CourseSco> scos = new Gson().fromJson(getArguments().getString("scoJson"),
                new TypeToken<List<CourseSco>>() { }.getType());
        final ArrayAdapter<CourseSco> adapter = new ArrayAdapter<CourseSco>(getContext(),
                android.R.layout.simple_list_item_1, scos) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setText(getItem(position).getItemName());
                // Every row's colour is set, not just the playing one's, so a recycled row does
                // not keep an earlier highlight.
                row.setTextColor(ResourcesUtils.getColor(position == mPlayingIndex ? R.color.themeColor : R.color.app_text_black));
                return row;
            }
        };
        ListView listView = new ListView(getContext());
        listView.setAdapter(adapter);
        // The cast requires the host activity to implement ElsScoClickListener; any other host
        // throws ClassCastException on a tap.
        listView.setOnItemClickListener((parent, view, position, id) -> ((ElsScoClickListener) getActivity()).onScoClick(scos.get(position)));
        ((ElsDetailActivity) getActivity()).setCatalogHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1300) {
                    // For example, arg1 = 2 colours the third row, and the redraw from
                    // notifyDataSetChanged returns the others to black.
                    mPlayingIndex = msg.arg1;
                    adapter.notifyDataSetChanged();
                }
            }
        });
        return listView;
    }
}
