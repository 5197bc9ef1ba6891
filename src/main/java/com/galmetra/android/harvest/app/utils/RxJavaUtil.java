package com.galmetra.android.harvest.app.utils;

import com.galmetra.android.harvest.app.business.domain.AppOpenException;
import com.galmetra.android.harvest.app.business.domain.ResponseModel;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Rx helpers shared by the models.
 */
public class RxJavaUtil {
    /**
     * Requests on the io thread, results on the main thread; a response that is not a success
     * becomes an AppOpenException with the server's message. A success without data passes on
     * null (as Void responses do).
     */
    public static <T> Observable.Transformer<ResponseModel<T>, T> applySchedulersAndHandleError() {
        return observable -> observable.subscribeOn(Schedulers.io())
                .map(response -> {
                    if (response == null || response.getSuccess() == null || !response.getSuccess()) {
                        throw new AppOpenException("", response == null ? "获取数据失败" : response.getMsg());
                    }
                    return response.getData();
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
}
