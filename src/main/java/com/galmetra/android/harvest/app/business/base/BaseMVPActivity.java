/*
 * Ties a presenter's lifetime to the screen. The presenter is created in onCreate, views are bound
 * on each setContentView(int), and onDestroy dismisses the dialog, unbinds the views and detaches
 * the presenter before the framework teardown. The progress dialog is created on first use and
 * then reused.
 */
package com.galmetra.android.harvest.app.business.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

import com.galmetra.android.harvest.app.business.domain.AppErrorInfo;
import com.galmetra.android.harvest.app.utils.ActivityUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A screen with a presenter: binds its views after setContentView, shows progress and errors, and
 * detaches the presenter when destroyed.
 */
public abstract class BaseMVPActivity<P extends BaseMVPPresenter> extends BaseAppCompatActivity implements BaseMVPView {
    protected P mPresenter;
    private Unbinder mUnbinder;
    private ProgressDialog mProgressDialog;

    protected abstract P initPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This only creates the presenter. Its model exists only after attachView is called on it.
        mPresenter = initPresenter();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Only this int overload binds. A layout set through setContentView(View) leaves mUnbinder
        // null, which onDestroy tolerates.
        mUnbinder = ButterKnife.bind(this);
    }

    /** The view with this id finishes the screen when tapped. */
    protected void initFinishBtn(int viewId) {
        // findViewById gives null for an id not in the layout, and the View overload ignores null.
        initFinishBtn(findViewById(viewId));
    }

    protected void initFinishBtn(View view) {
        if (view != null) {
            view.setOnClickListener(v -> finish());
        }
    }

    @Override
    public void showProgress() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("加载中...");
        }
        mProgressDialog.show();
    }

    @Override
    public void hideProgress() {
        // The check makes hiding harmless before any show or when done twice.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void showErrorMessage(AppErrorInfo appErrorInfo) {
        ActivityUtils.showShortToast(this, appErrorInfo.getCause());
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity goes away so its window is not leaked.
        hideProgress();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        if (mPresenter != null) {
            // Detaching clears the model's running requests, so their callbacks no longer reach a
            // destroyed screen.
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
