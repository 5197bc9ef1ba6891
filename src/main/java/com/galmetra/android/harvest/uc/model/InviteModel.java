package com.galmetra.android.harvest.uc.model;

import com.galmetra.android.harvest.app.business.base.BaseMVPModel;
import com.galmetra.android.harvest.app.core.engine.engine.ServiceManager;
import com.galmetra.android.harvest.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.harvest.app.utils.RxJavaUtil;
import com.galmetra.android.harvest.uc.api.UcService;
import com.galmetra.android.harvest.uc.presenter.InvitePresenter;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class InviteModel extends BaseMVPModel {
    private InvitePresenter mInvitePresenter;

    public InviteModel(InvitePresenter invitePresenter) {
        this.mInvitePresenter = invitePresenter;
    }

    public void joinCorpByInviteCode(String inviteCode) {
        mSubscription = ServiceManager.getService(UcService.class).joinCorpByInviteCode(inviteCode)
                .compose(RxJavaUtil.<Boolean>applySchedulersAndHandleError())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isNewIndustry) {
                        mInvitePresenter.bindSuccess(isNewIndustry);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        mInvitePresenter.bindFailed(ThrowableUtil.throwableToAppErrorInfo(e));
                    }
                });
    }

    /** Login first (its session cookie carries the bind), then the bind; either failure stops it. */
    public void loginAndJoinCorp(String loginName, String password, final String inviteCode) {
        final UcService service = ServiceManager.getService(UcService.class);
        mSubscription = service.login(loginName, password, null)
                .compose(RxJavaUtil.<String>applySchedulersAndHandleError())
                .flatMap(new Func1<String, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(String userId) {
                        return service.joinCorpByInviteCode(inviteCode)
                                .compose(RxJavaUtil.<Boolean>applySchedulersAndHandleError());
                    }
                })
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isNewIndustry) {
                        mInvitePresenter.loginAndBindSuccess();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        mInvitePresenter.bindFailed(ThrowableUtil.throwableToAppErrorInfo(e));
                    }
                });
    }
}
