package com.galmetra.android.harvest.els.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/** The pages of ElsDetailActivity: summary, catalogue and comments. */
public class ElsDetailViewPagerAdapter extends ElsMainViewPagerAdapter {

    public ElsDetailViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
