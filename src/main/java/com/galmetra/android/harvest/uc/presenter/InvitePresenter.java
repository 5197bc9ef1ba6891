package com.galmetra.android.harvest.uc.presenter;

import com.galmetra.android.harvest.app.business.base.BaseMVPPresenter;
import com.galmetra.android.harvest.app.business.domain.AppErrorInfo;
import com.galmetra.android.harvest.uc.model.InviteModel;
import com.galmetra.android.harvest.uc.view.InviteView;

/**
 * Joins an enterprise by its invite code, for the logged-in user or, right after registering, after
 * logging the new user in.
 */
public class InvitePresenter extends BaseMVPPresenter<InviteView, InviteModel> {

    public InvitePresenter(InviteView view) {
        attachView(view);
    }

    @Override
    protected InviteModel initModel() {
        return new InviteModel(this);
    }

    /** Binds the session's user; success returns to the caller with whether an industry was added. */
    public void bindEnterpriseByCode(String inviteCode) {
        mModel.joinCorpByInviteCode(inviteCode);
    }

    public void bindSuccess(Boolean isNewIndustry) {
        mView.onBindSuccess();
        mView.showBindSuccessTip();
        mView.returnAndUpdate(isNewIndustry != null && isNewIndustry);
    }

    /** Logs in with the registered credentials, binds, then goes on to load the user's data. */
    public void loginAndBind(String loginName, String password, String inviteCode) {
        mModel.loginAndJoinCorp(loginName, password, inviteCode);
    }

    public void loginAndBindSuccess() {
        mView.onBindSuccess();
        mView.showBindSuccessTip();
        mView.navigateToWelcomeActivity(false);
    }

    public void bindFailed(AppErrorInfo errorInfo) {
        mView.showErrorMessage(errorInfo);
    }
}
