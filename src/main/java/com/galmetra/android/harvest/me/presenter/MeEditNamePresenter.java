/*
 * Saves a nick name through MeEditNameModel and reports the outcome to the view: updateSuccess on
 * success, onFailed with the error otherwise.
 */
package com.galmetra.android.harvest.me.presenter;

import com.galmetra.android.harvest.app.business.base.BaseMVPPresenter;
import com.galmetra.android.harvest.app.business.domain.AppErrorInfo;
import com.galmetra.android.harvest.me.model.MeEditNameModel;
import com.galmetra.android.harvest.me.view.MeEditNameView;

/**
 * Saves a new nick name.
 */
public class MeEditNamePresenter extends BaseMVPPresenter<MeEditNameView, MeEditNameModel> {

    public MeEditNamePresenter(MeEditNameView view) {
        attachView(view);
    }

    @Override
    protected MeEditNameModel initModel() {
        return new MeEditNameModel(this);
    }

    public void updateNickName(String nickName) {
        mModel.updateNickName(nickName);
    }

    /**
     * Carries no data; the view still holds the name it sent.
     */
    public void updateSuccess() {
        mView.onUpdateSuccess();
    }

    public void onFailed(AppErrorInfo errorInfo) {
        mView.showErrorMessage(errorInfo);
    }
}
