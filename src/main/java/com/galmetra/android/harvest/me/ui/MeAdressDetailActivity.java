/*
 * Address-detail screen hooked into the MVP base. It gives the base a MeAdressDetailPresenter that
 * uses this activity as its view, and its onCreate only defers to the base class without setting a
 * layout.
 */
package com.galmetra.android.harvest.me.ui;

import android.os.Bundle;

import com.galmetra.android.harvest.app.business.base.BaseMVPActivity;
import com.galmetra.android.harvest.me.presenter.MeAdressDetailPresenter;
import com.galmetra.android.harvest.me.view.MeAdressDetailView;

/**
 * <p>
 * Description: [地址详情]<br>
 */
public class MeAdressDetailActivity extends BaseMVPActivity<MeAdressDetailPresenter> implements MeAdressDetailView{
    @Override
    protected MeAdressDetailPresenter initPresenter() {
        return new MeAdressDetailPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
