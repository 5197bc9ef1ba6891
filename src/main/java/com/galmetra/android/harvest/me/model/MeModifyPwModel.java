package com.galmetra.android.harvest.me.model;

import com.galmetra.android.harvest.app.business.base.BaseMVPModel;
import com.galmetra.android.harvest.app.core.engine.engine.ServiceManager;
import com.galmetra.android.harvest.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.harvest.app.utils.RxJavaUtil;
import com.galmetra.android.harvest.me.presenter.MeModifyPwPresenter;
import com.galmetra.android.harvest.uc.api.UcService;

import rx.functions.Action1;

/**
 * The password change call.
 */
public class MeModifyPwModel extends BaseMVPModel {
    private final MeModifyPwPresenter mPresenter;

    public MeModifyPwModel(MeModifyPwPresenter presenter) {
        this.mPresenter = presenter;
    }

    public void modifyPassword(String loginName, String password, String oldPassword) {
        mSubscription = ServiceManager.getService(UcService.class).modifyUserPassword(loginName, password, oldPassword)
                .compose(RxJavaUtil.<Void>applySchedulersAndHandleError())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void nothing) {
                        mPresenter.modifySuccess();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        mPresenter.onFailed(ThrowableUtil.throwableToAppErrorInfo(e));
                    }
                });
    }
}
