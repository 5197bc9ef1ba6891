/*
 * Changes the password through MeModifyPwModel. The model calls back modifySuccess or onFailed,
 * and each forwards to the view.
 */
package com.galmetra.android.harvest.me.presenter;

import com.galmetra.android.harvest.app.business.base.BaseMVPPresenter;
import com.galmetra.android.harvest.app.business.domain.AppErrorInfo;
import com.galmetra.android.harvest.me.model.MeModifyPwModel;
import com.galmetra.android.harvest.me.view.MeModifyPwView;

/**
 * Changes the user's password.
 */
public class MeModifyPwPresenter extends BaseMVPPresenter<MeModifyPwView, MeModifyPwModel> {

    public MeModifyPwPresenter(MeModifyPwView view) {
        attachView(view);
    }

    @Override
    protected MeModifyPwModel initModel() {
        return new MeModifyPwModel(this);
    }

    /**
     * Arguments go to the model unchanged; no checks are made here, such as whether the new
     * password differs from the old one.
     */
    public void modifyPassword(String loginName, String password, String oldPassword) {
        mModel.modifyPassword(loginName, password, oldPassword);
    }

    public void modifySuccess() {
        mView.onModifySuccess();
    }

    public void onFailed(AppErrorInfo errorInfo) {
        mView.showErrorMessage(errorInfo);
    }
}
