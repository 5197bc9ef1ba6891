package com.galmetra.android.harvest.me.presenter;

import com.galmetra.android.harvest.app.business.base.BaseMVPModel;
import com.galmetra.android.harvest.app.business.base.BaseMVPPresenter;
import com.galmetra.android.harvest.me.view.MeAdressDetailView;

/**
 * The address details screen's presenter; its view asks nothing of it, so it has no model.
 */
public class MeAdressDetailPresenter extends BaseMVPPresenter<MeAdressDetailView, BaseMVPModel> {

    public MeAdressDetailPresenter(MeAdressDetailView view) {
        attachView(view);
    }

    @Override
    protected BaseMVPModel initModel() {
        return null;
    }
}
