package com.galmetra.android.harvest.uc.view;

import com.galmetra.android.harvest.app.business.base.BaseMVPView;

public interface InviteView extends BaseMVPView {
    /** The invite code bound the user to its enterprise. */
    void onBindSuccess();

    /** Back to the caller with RESULT_OK; isNewTrade tells whether the user's industries grew. */
    void returnAndUpdate(boolean isNewTrade);

    /** On to WelcomeActivity; needLogin asks it to log in with the registered credentials. */
    void navigateToWelcomeActivity(boolean needLogin);

    void showBindSuccessTip();
}
