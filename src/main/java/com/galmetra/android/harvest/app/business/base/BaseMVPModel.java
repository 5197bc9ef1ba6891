package com.galmetra.android.harvest.app.business.base;

import rx.Subscription;

/**
 * A model keeps its newest request's subscription and cancels it when detached.
 */
public abstract class BaseMVPModel {
    protected Subscription mSubscription;

    protected void detachModel() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
