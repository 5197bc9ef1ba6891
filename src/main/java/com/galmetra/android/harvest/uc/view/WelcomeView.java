/*
 * Navigation callbacks that WelcomePresenter calls once its start-up work ends.
 */
package com.galmetra.android.harvest.uc.view;

import com.galmetra.android.harvest.app.business.base.BaseMVPView;

public interface WelcomeView extends BaseMVPView {
    void navigationToNextPage();

    void navigationToLoginActivity();
}
