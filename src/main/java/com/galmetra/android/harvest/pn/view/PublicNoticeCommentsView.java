package com.galmetra.android.harvest.pn.view;

import com.galmetra.android.harvest.app.business.base.BaseMVPView;

/**
 * The notice comments page as its presenter sees it.
 */
public interface PublicNoticeCommentsView extends BaseMVPView {
    void updateCommentList();
}
