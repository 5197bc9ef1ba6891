/*
 * Sends the two registration requests, the SMS code and the new account, through the base model's
 * call and passes each result to RegisterPresenter.
 */
package com.galmetra.android.harvest.uc.model;

import com.galmetra.android.harvest.app.business.base.BaseMVPModel;
import com.galmetra.android.harvest.app.core.engine.engine.ServiceManager;
import com.galmetra.android.harvest.uc.api.UcService;
import com.galmetra.android.harvest.uc.presenter.RegisterPresenter;

public class RegisterModel extends BaseMVPModel {
    /** The code type the server sends and checks for registering. */
    public static final String CODE_TYPE_REGISTER = "REGISTER";

    private RegisterPresenter mRegisterPresenter;

    public RegisterModel(RegisterPresenter registerPresenter) {
        this.mRegisterPresenter = registerPresenter;
    }

    public void getValidateCode(String mobile) {
        // A sent code has an empty success callback, so only a failure reaches the presenter,
        // through sendSeccodeFailed.
        call(ServiceManager.getService(UcService.class).getValidateCode(mobile, CODE_TYPE_REGISTER),
                result -> { }, mRegisterPresenter::sendSeccodeFailed);
    }

    public void registerNewUser(String mobile, String identifyCode, String password, String industryCode) {
        // On success the presenter receives the server's result as a String user id, which
        // registerSuccess does not use.
        call(ServiceManager.getService(UcService.class).registerNewUser(mobile, identifyCode, password, industryCode),
                mRegisterPresenter::registerSuccess, mRegisterPresenter::registerFailed);
    }
}
