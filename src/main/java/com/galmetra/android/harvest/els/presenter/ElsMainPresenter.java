package com.galmetra.android.harvest.els.presenter;

import com.galmetra.android.harvest.app.business.base.BaseMVPModel;
import com.galmetra.android.harvest.app.business.base.BaseMVPPresenter;
import com.galmetra.android.harvest.els.view.ElsMainView;

/** The presenter of ElsMainActivity; its pages load their own data, so it has no model. */
public class ElsMainPresenter extends BaseMVPPresenter<ElsMainView, BaseMVPModel> {

    public ElsMainPresenter(ElsMainView view) {
        attachView(view);
    }

    @Override
    protected BaseMVPModel initModel() {
        return null;
    }
}
