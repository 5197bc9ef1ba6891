package com.galmetra.android.harvest.home.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galmetra.android.harvest.app.business.base.BaseAppFragment;
import com.galmetra.android.zhijing.R;

/**
 * The 今日 tab of the index screen.
 */
public class HomeMainFragment extends BaseAppFragment {

    public static HomeMainFragment newInstance() {
        return new HomeMainFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_main, container, false);
    }
}
