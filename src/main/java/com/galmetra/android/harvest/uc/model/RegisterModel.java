package com.galmetra.android.harvest.uc.model;

import com.galmetra.android.harvest.app.business.base.BaseMVPModel;
import com.galmetra.android.harvest.app.core.engine.engine.ServiceManager;
import com.galmetra.android.harvest.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.harvest.app.utils.RxJavaUtil;
import com.galmetra.android.harvest.uc.api.UcService;
import com.galmetra.android.harvest.uc.presenter.RegisterPresenter;

import rx.functions.Action1;

public class RegisterModel extends BaseMVPModel {
    /** The code type the server sends and checks for registering. */
    public static final String CODE_TYPE_REGISTER = "REGISTER";

    private RegisterPresenter mRegisterPresenter;

    public RegisterModel(RegisterPresenter registerPresenter) {
        this.mRegisterPresenter = registerPresenter;
    }

    public void getValidateCode(String mobile) {
        mSubscription = ServiceManager.getService(UcService.class).getValidateCode(mobile, CODE_TYPE_REGISTER)
                .compose(RxJavaUtil.<String>applySchedulersAndHandleError())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String result) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        mRegisterPresenter.sendSeccodeFailed(ThrowableUtil.throwableToAppErrorInfo(e));
                    }
                });
    }

    public void registerNewUser(String mobile, String identifyCode, String password, String industryCode) {
        mSubscription = ServiceManager.getService(UcService.class).registerNewUser(mobile, identifyCode, password, industryCode)
                .compose(RxJavaUtil.<String>applySchedulersAndHandleError())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String userId) {
                        mRegisterPresenter.registerSuccess(userId);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        mRegisterPresenter.registerFailed(ThrowableUtil.throwableToAppErrorInfo(e));
                    }
                });
    }
}
