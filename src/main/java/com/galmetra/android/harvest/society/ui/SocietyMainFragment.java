package com.galmetra.android.harvest.society.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galmetra.android.harvest.app.business.base.BaseAppFragment;
import com.galmetra.android.harvest.society.adapter.SocietyShareAdapter;
import com.galmetra.android.mc.comp.listview.TbcListView;
import com.galmetra.android.zhijing.R;

/**
 * The 收获圈 tab of the index screen: the shares of the columns the user follows, or of the column
 * in the arguments column_id and column_corpcode.
 */
public class SocietyMainFragment extends BaseAppFragment {
    private SocietyShareAdapter mAdapter;

    public static SocietyMainFragment newInstance() {
        return new SocietyMainFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.society_main, container, false);
        Bundle args = getArguments() != null ? getArguments() : Bundle.EMPTY;
        TbcListView list = view.findViewById(R.id.society_main_listview);
        mAdapter = new SocietyShareAdapter(list, getActivity(), args.getString("column_id"), args.getString("column_corpcode"));
        list.setAdapter(mAdapter);
        list.setEmptyView(view.findViewById(R.id.society_main_empty));
        return view;
    }

    /** Reloads on each resume, so a share made meanwhile shows. */
    @Override
    public void onResume() {
        super.onResume();
        mAdapter.updateData(true);
    }
}
