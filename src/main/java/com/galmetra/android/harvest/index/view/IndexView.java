/*
 * The index screen as its presenter sees it: the presenter hands it an app version to offer in a
 * dialog.
 */
package com.galmetra.android.harvest.index.view;

import com.galmetra.android.harvest.app.business.base.BaseMVPView;
import com.galmetra.android.harvest.app.business.domain.AppVersion;

public interface IndexView extends BaseMVPView {
    void showVersionDialog(AppVersion data);
}
