/*
 * Shows the list of live events and opens LiveDetailActivity for the tapped one, passing the event
 * as a parcel under "MsHarvestLive". onCreateView inflates the layout and then wires the list and
 * adapter. onResume asks the adapter to update each time the fragment returns to view.
 */
package com.galmetra.android.harvest.live.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.galmetra.android.harvest.app.business.base.BaseMVPFragment;
import com.galmetra.android.harvest.live.adapter.LiveMainAdapter;
import com.galmetra.android.harvest.live.domain.MsHarvestLive;
import com.galmetra.android.harvest.live.presenter.LiveMainPresenter;
import com.galmetra.android.harvest.live.view.LiveMainView;
import com.galmetra.android.mc.comp.listview.TbcListView;
import com.galmetra.android.zhijing.R;

public class LiveMainFragment extends BaseMVPFragment<LiveMainPresenter> implements LiveMainView {

    private View mFragmentView;

    private LiveMainAdapter mListAdapter;

    TbcListView mLiveMainListView;

    @Override
    protected LiveMainPresenter initPresenter() {
        return new LiveMainPresenter(this);
    }

    public static LiveMainFragment newInstance() {
        return new LiveMainFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mFragmentView = inflater.inflate(R.layout.live_main, container, false);
        initData();
        // initComponents looks up the list inside mFragmentView, so the layout must be inflated
        // first.
        initComponents();
        return mFragmentView;
    }

    private void initComponents(){
        mLiveMainListView = (TbcListView)mFragmentView.findViewById(R.id.live_main_listview);
        mListAdapter = new LiveMainAdapter(mLiveMainListView, getActivity());
        mLiveMainListView.setAdapter(mListAdapter);
        mLiveMainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items are cast to MsHarvestLive, and the extra key must match the one
                // LiveDetailActivity.initData reads.
                MsHarvestLive msHarvestLive = (MsHarvestLive)parent.getItemAtPosition(position);
                Intent intent = new Intent();
                intent.setClass(LiveMainFragment.this.getActivity(), LiveDetailActivity.class);
                intent.putExtra("MsHarvestLive", msHarvestLive);
                LiveMainFragment.this.startActivity(intent);
            }
        });
    }

    private void initData(){

    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null until initComponents has run, and the check guards that case.
        if(mListAdapter != null){
            mListAdapter.updateData(true);
        }
    }
}
