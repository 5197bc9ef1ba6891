package com.galmetra.android.harvest.els.view;

import com.galmetra.android.harvest.app.business.base.BaseMVPView;

/** The view of ElsMainActivity; it asks nothing beyond the base view. */
public interface ElsMainView extends BaseMVPView {
}
