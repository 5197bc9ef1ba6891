package com.galmetra.android.harvest.live.presenter;

import com.galmetra.android.harvest.app.business.base.BaseMVPModel;
import com.galmetra.android.harvest.app.business.base.BaseMVPPresenter;
import com.galmetra.android.harvest.live.view.LiveMainView;

/**
 * Presenter of the live list page; the list's adapter loads the pages, so it has no model.
 */
public class LiveMainPresenter extends BaseMVPPresenter<LiveMainView, BaseMVPModel> {

    public LiveMainPresenter(LiveMainView view) {
        attachView(view);
    }

    @Override
    protected BaseMVPModel initModel() {
        return null;
    }
}
