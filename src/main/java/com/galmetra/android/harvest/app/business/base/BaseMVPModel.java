package com.galmetra.android.harvest.app.business.base;

import com.galmetra.android.harvest.app.business.domain.AppErrorInfo;
import com.galmetra.android.harvest.app.business.domain.ResponseModel;
import com.galmetra.android.harvest.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.harvest.app.utils.RxJavaUtil;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * A model cancels its running requests when detached.
 */
public abstract class BaseMVPModel {
    protected Subscription mSubscription;
    private final CompositeSubscription mCalls = new CompositeSubscription();

    /** Sends the request; its data goes to success, a failure to failed, both on the main thread. */
    protected <T> void call(Observable<ResponseModel<T>> request, Action1<T> success, Action1<AppErrorInfo> failed) {
        mCalls.add(request.compose(RxJavaUtil.<T>applySchedulersAndHandleError())
                .subscribe(success, e -> failed.call(ThrowableUtil.throwableToAppErrorInfo(e))));
    }

    protected void detachModel() {
        mCalls.clear();
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
