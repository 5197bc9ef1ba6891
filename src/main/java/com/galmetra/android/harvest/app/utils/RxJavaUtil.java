package com.galmetra.android.harvest.app.utils;

import com.galmetra.android.harvest.app.business.domain.AppOpenException;
import com.galmetra.android.harvest.app.business.domain.ResponseModel;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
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
        return new Observable.Transformer<ResponseModel<T>, T>() {
            @Override
            public Observable<T> call(Observable<ResponseModel<T>> observable) {
                return observable.subscribeOn(Schedulers.io())
                        .map(new Func1<ResponseModel<T>, T>() {
                            @Override
                            public T call(ResponseModel<T> response) {
                                if (response == null || response.getSuccess() == null || !response.getSuccess()) {
                                    throw new AppOpenException("", response == null ? "获取数据失败" : response.getMsg());
                                }
                                return response.getData();
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
