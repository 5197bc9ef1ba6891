package com.galmetra.android.harvest.els.view;

import com.galmetra.android.harvest.app.business.base.BaseMVPView;

/** The view of ElsPdfActivity; it asks nothing beyond the base view. */
public interface ElsPdfView extends BaseMVPView {
}
