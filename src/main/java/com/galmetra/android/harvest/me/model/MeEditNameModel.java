/*
 * Sends a nick name change and tells MeEditNamePresenter whether it worked.
 */
package com.galmetra.android.harvest.me.model;

import com.galmetra.android.harvest.app.business.base.BaseMVPModel;
import com.galmetra.android.harvest.app.core.engine.engine.ServiceManager;
import com.galmetra.android.harvest.me.presenter.MeEditNamePresenter;
import com.galmetra.android.harvest.uc.api.UcService;

/**
 * The nick name update call.
 */
public class MeEditNameModel extends BaseMVPModel {
    private final MeEditNamePresenter mPresenter;

    public MeEditNameModel(MeEditNamePresenter presenter) {
        this.mPresenter = presenter;
    }

    public void updateNickName(String nickName) {
        // The response carries nothing useful, so success just calls updateSuccess; errors go to
        // onFailed.
        call(ServiceManager.getService(UcService.class).updateUserNickName(nickName), v -> mPresenter.updateSuccess(), mPresenter::onFailed);
    }
}
