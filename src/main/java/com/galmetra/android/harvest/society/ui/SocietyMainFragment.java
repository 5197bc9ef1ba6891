package com.galmetra.android.harvest.society.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galmetra.android.harvest.app.business.base.BaseAppFragment;
import com.galmetra.android.zhijing.R;

/**
 * The 收获圈 tab of the index screen.
 */
public class SocietyMainFragment extends BaseAppFragment {

    public static SocietyMainFragment newInstance() {
        return new SocietyMainFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.society_main, container, false);
    }
}
