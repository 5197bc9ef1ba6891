package com.galmetra.android.harvest.app.business.base;

import com.galmetra.android.harvest.app.business.domain.AppErrorInfo;

/**
 * What every presenter may ask of its view.
 */
public interface BaseMVPView {
    void showProgress();

    void hideProgress();

    void showErrorMessage(AppErrorInfo appErrorInfo);
}
