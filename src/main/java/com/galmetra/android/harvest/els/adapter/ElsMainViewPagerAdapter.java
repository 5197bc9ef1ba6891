/*
 * Serves a fixed list of fragments to a ViewPager by position.
 */
package com.galmetra.android.harvest.els.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/** The pages of ElsMainActivity (the course list fragments), in tab order. */
public class ElsMainViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * The list is held by reference, and the page count follows its size. FragmentPagerAdapter
     * reuses fragments it has already added, so getItem runs for a position only the first time
     * that page is needed.
     */
    private final List<Fragment> mFragments;

    public ElsMainViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
