package com.galmetra.android.harvest.harvest.view;

import com.galmetra.android.harvest.app.business.base.BaseMVPView;

/**
 * The share editor as its presenter sees it.
 */
public interface HarvestShareEditView extends BaseMVPView {
    void onShareSuccess(String societyName);
}
