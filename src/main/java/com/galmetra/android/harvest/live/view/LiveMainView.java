package com.galmetra.android.harvest.live.view;

import com.galmetra.android.harvest.app.business.base.BaseMVPView;

/**
 * The live list page; its adapter loads the pages.
 */
public interface LiveMainView extends BaseMVPView {
}
