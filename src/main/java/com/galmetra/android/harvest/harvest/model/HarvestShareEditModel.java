/*
 * Sends a share request for a make and reports the result to the presenter: success carries the
 * enterprise name, which is not sent to the server, and failure goes to shareFailed.
 */
package com.galmetra.android.harvest.harvest.model;

import com.galmetra.android.harvest.app.business.base.BaseMVPModel;
import com.galmetra.android.harvest.app.core.engine.engine.ServiceManager;
import com.galmetra.android.harvest.harvest.api.HarvestService;
import com.galmetra.android.harvest.harvest.presenter.HarvestShareEditPresenter;

/**
 * Sends a make's share to the server.
 */
public class HarvestShareEditModel extends BaseMVPModel {
    private final HarvestShareEditPresenter mPresenter;

    public HarvestShareEditModel(HarvestShareEditPresenter presenter) {
        this.mPresenter = presenter;
    }

    public void shareUserMake(String text, String makeId, String corpCode, String fruitType, String enterpriseName, String columnId) {
        // enterpriseName is used only in the success callback; the request itself carries the
        // text, make id, corp code, fruit type and column id.
        call(ServiceManager.getService(HarvestService.class).shareUserMake(text, makeId, corpCode, fruitType, columnId),
                v -> mPresenter.shareSuccess(enterpriseName), mPresenter::shareFailed);
    }
}
