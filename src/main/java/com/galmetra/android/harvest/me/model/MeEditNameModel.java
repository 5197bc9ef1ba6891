package com.galmetra.android.harvest.me.model;

import com.galmetra.android.harvest.app.business.base.BaseMVPModel;
import com.galmetra.android.harvest.app.core.engine.engine.ServiceManager;
import com.galmetra.android.harvest.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.harvest.app.utils.RxJavaUtil;
import com.galmetra.android.harvest.me.presenter.MeEditNamePresenter;
import com.galmetra.android.harvest.uc.api.UcService;

import rx.functions.Action1;

/**
 * The nick name update call.
 */
public class MeEditNameModel extends BaseMVPModel {
    private final MeEditNamePresenter mPresenter;

    public MeEditNameModel(MeEditNamePresenter presenter) {
        this.mPresenter = presenter;
    }

    public void updateNickName(String nickName) {
        mSubscription = ServiceManager.getService(UcService.class).updateUserNickName(nickName)
                .compose(RxJavaUtil.<Void>applySchedulersAndHandleError())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void nothing) {
                        mPresenter.updateSuccess();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        mPresenter.onFailed(ThrowableUtil.throwableToAppErrorInfo(e));
                    }
                });
    }
}
