/*
 * The discover tab: a fragment whose view is only the discover_main layout, created through
 * newInstance.
 */
package com.galmetra.android.harvest.dis.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galmetra.android.harvest.app.business.base.BaseAppFragment;
import com.galmetra.android.zhijing.R;

/**
 * The 发现 tab of the index screen.
 */
public class DiscoverMainFragment extends BaseAppFragment {

    public static DiscoverMainFragment newInstance() {
        return new DiscoverMainFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; true would add it twice and fail.
        return inflater.inflate(R.layout.discover_main, container, false);
    }
}
