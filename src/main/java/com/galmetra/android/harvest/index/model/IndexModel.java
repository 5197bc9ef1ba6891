/*
 * Fetches the latest app version record from UcService and reports the outcome back to the
 * IndexPresenter given at construction. The request goes through RxJavaUtil's transformer, which
 * unwraps the ResponseModel and applies schedulers and error handling. Exactly one of the
 * presenter's two callbacks then runs: the success callback gets the AppVersion, and the failure
 * callback gets the error converted to AppErrorInfo. The subscription is stored in the inherited
 * mSubscription field.
 */
package com.galmetra.android.harvest.index.model;

import com.galmetra.android.harvest.app.business.base.BaseMVPModel;
import com.galmetra.android.harvest.app.business.domain.AppVersion;
import com.galmetra.android.harvest.app.business.domain.ResponseModel;
import com.galmetra.android.harvest.app.core.engine.engine.ServiceManager;
import com.galmetra.android.harvest.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.harvest.app.utils.RxJavaUtil;
import com.galmetra.android.harvest.index.presenter.IndexPresenter;
import com.galmetra.android.harvest.uc.api.UcService;

import rx.Observable;
import rx.Observer;

public class IndexModel extends BaseMVPModel {
    /**
     * 逻辑处理中管理的presenter
     */
    private IndexPresenter mIndexPresenter;


    /**
     * The presenter passed here receives every result; IndexPresenter.initModel passes itself.
     */
    public IndexModel(IndexPresenter mIndexPresenter) {
        this.mIndexPresenter = mIndexPresenter;
    }

    @Override
    protected void detachModel() {
        super.detachModel();
    }


    public void getAppLatestVersionInfo() {
        // Requests the version record with two fixed arguments, "zj" and "and".
        Observable<ResponseModel<AppVersion>> responseSelfInfo = ServiceManager.getService(UcService.class).getAppVersionInfo("zj", "and");
        // Each call overwrites the inherited mSubscription with the newest request's subscription.
        mSubscription = responseSelfInfo
                .compose(RxJavaUtil.<AppVersion>applySchedulersAndHandleError())
                .subscribe(new Observer<AppVersion>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Converts the raw Throwable to AppErrorInfo so the presenter and view
                        // never handle exceptions directly.
                        mIndexPresenter.getLatestVersionInfoFailed(ThrowableUtil.throwableToAppErrorInfo(e));
                    }

                    @Override
                    public void onNext(AppVersion appVersion) {
                        // Receives the unwrapped AppVersion, because the compose step turned
                        // ResponseModel<AppVersion> into AppVersion.
                        mIndexPresenter.getLatestVersionInfoSuccess(appVersion);
                    }
                });
    }
}
