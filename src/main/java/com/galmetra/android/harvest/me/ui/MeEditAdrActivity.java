/*
 * Address-editing screen hooked into the MVP base. It gives the base a MeEditAdrPresenter that
 * uses this activity as its view, and its onCreate does nothing beyond the base class.
 */
package com.galmetra.android.harvest.me.ui;

import android.os.Bundle;

import com.galmetra.android.harvest.app.business.base.BaseMVPActivity;
import com.galmetra.android.harvest.me.presenter.MeEditAdrPresenter;
import com.galmetra.android.harvest.me.view.MeEditAdrView;

/**
 * <p>
 * Description: [编辑地址]<br>
 */
public class MeEditAdrActivity extends BaseMVPActivity<MeEditAdrPresenter> implements MeEditAdrView{
    @Override
    protected MeEditAdrPresenter initPresenter() {
        return new MeEditAdrPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
