package com.galmetra.android.harvest.els.presenter;

import com.galmetra.android.harvest.app.business.base.BaseMVPModel;
import com.galmetra.android.harvest.app.business.base.BaseMVPPresenter;
import com.galmetra.android.harvest.els.view.ElsPdfView;

/** The presenter of ElsPdfActivity; the PDF view loads the file itself, so it has no model. */
public class ElsPdfPresenter extends BaseMVPPresenter<ElsPdfView, BaseMVPModel> {

    public ElsPdfPresenter(ElsPdfView view) {
        attachView(view);
    }

    @Override
    protected BaseMVPModel initModel() {
        return null;
    }
}
