/*
 * Mirrors the activity base for fragments. The presenter is created in onCreate and detached in
 * onDestroy, the progress calls do nothing, and errors become toasts.
 */
package com.galmetra.android.harvest.app.business.base;

import android.os.Bundle;

import com.galmetra.android.harvest.app.business.domain.AppErrorInfo;
import com.galmetra.android.harvest.app.utils.ActivityUtils;

/**
 * A page fragment with a presenter, created with the fragment and detached when it is destroyed.
 */
public abstract class BaseMVPFragment<P extends BaseMVPPresenter> extends BaseAppFragment implements BaseMVPView {
    protected P mPresenter;

    protected abstract P initPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = initPresenter();
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void showErrorMessage(AppErrorInfo appErrorInfo) {
        // getActivity is null once the fragment is detached, so an error arriving late is dropped
        // there.
        if (getActivity() != null) {
            ActivityUtils.showShortToast(getActivity(), appErrorInfo.getCause());
        }
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
