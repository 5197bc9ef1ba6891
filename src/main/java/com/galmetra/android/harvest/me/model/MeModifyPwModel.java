/*
 * Sends a password change and reports success or failure to MeModifyPwPresenter.
 */
package com.galmetra.android.harvest.me.model;

import com.galmetra.android.harvest.app.business.base.BaseMVPModel;
import com.galmetra.android.harvest.app.core.engine.engine.ServiceManager;
import com.galmetra.android.harvest.me.presenter.MeModifyPwPresenter;
import com.galmetra.android.harvest.uc.api.UcService;

/**
 * The password change call.
 */
public class MeModifyPwModel extends BaseMVPModel {
    private final MeModifyPwPresenter mPresenter;

    public MeModifyPwModel(MeModifyPwPresenter presenter) {
        this.mPresenter = presenter;
    }

    public void modifyPassword(String loginName, String password, String oldPassword) {
        // The service takes the new password before the old one; passing them in the wrong order
        // would send the old password as the new one.
        call(ServiceManager.getService(UcService.class).modifyUserPassword(loginName, password, oldPassword),
                v -> mPresenter.modifySuccess(), mPresenter::onFailed);
    }
}
