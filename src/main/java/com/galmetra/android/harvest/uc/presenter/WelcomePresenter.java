package com.galmetra.android.harvest.uc.presenter;

import com.galmetra.android.harvest.MainApplication;
import com.galmetra.android.harvest.app.business.base.BaseMVPPresenter;
import com.galmetra.android.harvest.app.business.domain.AppErrorInfo;
import com.galmetra.android.harvest.app.mapper.UserInfo;
import com.galmetra.android.harvest.uc.model.WelcomeModel;
import com.galmetra.android.harvest.uc.view.WelcomeView;
import com.galmetra.android.mc.storage.TbcSharedpreferences;

/**
 * Start-up: logs in when asked, loads the session's user and the start-up ad, then moves on.
 */
public class WelcomePresenter extends BaseMVPPresenter<WelcomeView, WelcomeModel> {

    public WelcomePresenter(WelcomeView view) {
        attachView(view);
    }

    @Override
    protected WelcomeModel initModel() {
        return new WelcomeModel(this);
    }

    public void loginAndLoadData(String account, String password) {
        mModel.login(account, password);
    }

    public void loginSuccess(String password) {
        loadData(password);
    }

    public void loginFailed(AppErrorInfo errorInfo) {
        mView.showErrorMessage(errorInfo);
        mView.navigationToLoginActivity();
    }

    /** Loads the session's user; without a live session the user logs in. */
    public void loadData(String password) {
        mModel.getCurrentUser();
    }

    public void getCurrentUserSuccess(UserInfo user) {
        MainApplication.setCurrentUser(user);
        mModel.getPromotion(user);
    }

    public void getCurrentUserFailed(AppErrorInfo errorInfo) {
        mView.navigationToLoginActivity();
    }

    /** The ad image of the user's industry, or "" when it has none; the next page reads it. */
    public void getPromotionFinished(String adImgUrl) {
        TbcSharedpreferences.save("AD_IMG_URL", adImgUrl == null ? "" : adImgUrl);
        mView.navigationToNextPage();
    }
}
