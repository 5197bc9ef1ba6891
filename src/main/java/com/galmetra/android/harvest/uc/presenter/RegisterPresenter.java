package com.galmetra.android.harvest.uc.presenter;

import com.galmetra.android.harvest.app.business.base.BaseMVPPresenter;
import com.galmetra.android.harvest.app.business.domain.AppErrorInfo;
import com.galmetra.android.harvest.uc.model.RegisterModel;
import com.galmetra.android.harvest.uc.view.RegisterView;

/**
 * Registration: sends the SMS code for a phone number and creates the account with it.
 */
public class RegisterPresenter extends BaseMVPPresenter<RegisterView, RegisterModel> {

    public RegisterPresenter(RegisterView view) {
        attachView(view);
    }

    @Override
    protected RegisterModel initModel() {
        return new RegisterModel(this);
    }

    /** Asks the server to send a registration code to the phone. */
    public void sendSeccodeMessage(String phoneNum) {
        mModel.getValidateCode(phoneNum);
    }

    public void sendSeccodeFailed(AppErrorInfo errorInfo) {
        mView.showErrorMessage(errorInfo);
    }

    public void userRegister(String phoneNum, String seccode, String password, String industryCode) {
        mModel.registerNewUser(phoneNum, seccode, password, industryCode);
    }

    public void registerSuccess(String userId) {
        mView.onRegisterSuccess();
    }

    public void registerFailed(AppErrorInfo errorInfo) {
        mView.showErrorMessage(errorInfo);
    }
}
