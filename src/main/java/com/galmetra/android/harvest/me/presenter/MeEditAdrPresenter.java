package com.galmetra.android.harvest.me.presenter;

import com.galmetra.android.harvest.app.business.base.BaseMVPModel;
import com.galmetra.android.harvest.app.business.base.BaseMVPPresenter;
import com.galmetra.android.harvest.me.view.MeEditAdrView;

/**
 * The address editing screen's presenter; its view asks nothing of it, so it has no model.
 */
public class MeEditAdrPresenter extends BaseMVPPresenter<MeEditAdrView, BaseMVPModel> {

    public MeEditAdrPresenter(MeEditAdrView view) {
        attachView(view);
    }

    @Override
    protected BaseMVPModel initModel() {
        return null;
    }
}
