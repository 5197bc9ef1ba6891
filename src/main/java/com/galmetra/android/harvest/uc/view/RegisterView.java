package com.galmetra.android.harvest.uc.view;

import com.galmetra.android.harvest.app.business.base.BaseMVPView;

public interface RegisterView extends BaseMVPView {
    /** The new account exists; the screen logs it in. */
    void onRegisterSuccess();
}
