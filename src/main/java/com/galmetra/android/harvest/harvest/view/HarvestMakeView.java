package com.galmetra.android.harvest.harvest.view;

import com.galmetra.android.harvest.app.business.base.BaseMVPView;
import com.galmetra.android.harvest.harvest.domain.HarvestUserMake;

/**
 * A make screen as its presenter sees it.
 */
public interface HarvestMakeView extends BaseMVPView {
    void onMakeSaved(HarvestUserMake make);
}
