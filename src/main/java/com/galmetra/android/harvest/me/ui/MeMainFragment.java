package com.galmetra.android.harvest.me.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galmetra.android.harvest.app.business.base.BaseAppFragment;
import com.galmetra.android.zhijing.R;

/**
 * The 我的 tab of the index screen.
 */
public class MeMainFragment extends BaseAppFragment {

    public static MeMainFragment newInstance() {
        return new MeMainFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.me_main, container, false);
    }
}
