/*
 * Forwards a make's share from the editor view to the model and relays the result back. Success
 * calls onShareSuccess with the enterprise name given at the start; failure calls showErrorMessage
 * with the error. No progress display is driven here.
 */
package com.galmetra.android.harvest.harvest.presenter;

import com.galmetra.android.harvest.app.business.base.BaseMVPPresenter;
import com.galmetra.android.harvest.app.business.domain.AppErrorInfo;
import com.galmetra.android.harvest.harvest.model.HarvestShareEditModel;
import com.galmetra.android.harvest.harvest.view.HarvestShareEditView;

/**
 * Share editor: shares a make to a society's column.
 */
public class HarvestShareEditPresenter extends BaseMVPPresenter<HarvestShareEditView, HarvestShareEditModel> {

    public HarvestShareEditPresenter(HarvestShareEditView view) {
        attachView(view);
    }

    @Override
    protected HarvestShareEditModel initModel() {
        return new HarvestShareEditModel(this);
    }

    /**
     * enterpriseName travels with the request only to come back in shareSuccess; columnId and
     * corpCode pick the society column the make is shared to.
     */
    public void shareUserMake(String text, String makeId, String corpCode, String fruitType, String enterpriseName, String columnId) {
        mModel.shareUserMake(text, makeId, corpCode, fruitType, enterpriseName, columnId);
    }

    public void shareSuccess(String enterpriseName) {
        mView.onShareSuccess(enterpriseName);
    }

    public void shareFailed(AppErrorInfo errorInfo) {
        mView.showErrorMessage(errorInfo);
    }
}
