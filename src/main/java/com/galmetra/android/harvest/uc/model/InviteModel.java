/*
 * Issues the invite screen's requests and reports each outcome to its InvitePresenter.
 * joinCorpByInviteCode binds the session's user in a single request through the base model's call.
 * loginAndJoinCorp chains login and bind in one Rx stream kept in mSubscription, so the bind is
 * sent only after login has emitted, and an error from either step reaches the same bindFailed
 * callback.
 */
package com.galmetra.android.harvest.uc.model;

import com.galmetra.android.harvest.app.business.base.BaseMVPModel;
import com.galmetra.android.harvest.app.core.engine.engine.ServiceManager;
import com.galmetra.android.harvest.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.harvest.app.utils.RxJavaUtil;
import com.galmetra.android.harvest.uc.api.UcService;
import com.galmetra.android.harvest.uc.presenter.InvitePresenter;

public class InviteModel extends BaseMVPModel {
    private InvitePresenter mInvitePresenter;

    public InviteModel(InvitePresenter invitePresenter) {
        this.mInvitePresenter = invitePresenter;
    }

    public void joinCorpByInviteCode(String inviteCode) {
        call(ServiceManager.getService(UcService.class).joinCorpByInviteCode(inviteCode),
                mInvitePresenter::bindSuccess, mInvitePresenter::bindFailed);
    }

    /** Login first (its session cookie carries the bind), then the bind; either failure stops it. */
    public void loginAndJoinCorp(String loginName, String password, String inviteCode) {
        UcService service = ServiceManager.getService(UcService.class);
        // The user id from login is not used, since flatMap here only orders the bind after it.
        // The bind's Boolean is dropped too, because loginAndBindSuccess takes no argument.
        mSubscription = service.login(loginName, password, null)
                .compose(RxJavaUtil.<String>applySchedulersAndHandleError())
                .flatMap(userId -> service.joinCorpByInviteCode(inviteCode).compose(RxJavaUtil.<Boolean>applySchedulersAndHandleError()))
                .subscribe(isNewIndustry -> mInvitePresenter.loginAndBindSuccess(),
                        e -> mInvitePresenter.bindFailed(ThrowableUtil.throwableToAppErrorInfo(e)));
    }
}
