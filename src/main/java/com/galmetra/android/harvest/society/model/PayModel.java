/*
 * Wraps PayService so that each pay call goes through BaseMVPModel's call helper with two
 * outcomes: the unwrapped answer goes to one Callback method and any error goes to onPayError. The
 * Callback is fixed at construction, so every answer and error of one model reaches the same
 * receiver; SocietyTipPresenter passes itself.
 */
package com.galmetra.android.harvest.society.model;

import com.galmetra.android.harvest.app.business.base.BaseMVPModel;
import com.galmetra.android.harvest.app.business.domain.AppErrorInfo;
import com.galmetra.android.harvest.app.business.domain.ResponseModel;
import com.galmetra.android.harvest.app.core.engine.engine.ServiceManager;
import com.galmetra.android.harvest.society.api.PayService;
import com.galmetra.android.harvest.society.domain.HpayResData;

import rx.Observable;
import rx.functions.Action1;

/**
 * The pay calls shared by every screen that sells something; answers go to its Callback. A
 * screen's own model may extend it.
 */
public class PayModel extends BaseMVPModel {

    /** Receives the answers of the pay calls on the main thread. */
    public interface Callback {
        void onUserBalance(Float balance);

        void onPayStatus(String payStatus);

        void onWxOrder(HpayResData hpayResData);

        void onPayError(AppErrorInfo errorInfo);
    }

    private final Callback mCallback;

    public PayModel(Callback callback) {
        this.mCallback = callback;
    }

    public void getUserBalance() {
        call(service().getUserBalance(), mCallback::onUserBalance);
    }

    public void walletPay(String corpCode, String objectId, String objectType, String totalFee) {
        // walletPay and orderQuery both answer through onPayStatus, so the callback can't tell
        // from the call which request a status belongs to.
        call(service().walletPay(corpCode, objectId, objectType, totalFee), mCallback::onPayStatus);
    }

    public void wxUnifiedOrder(String corpCode, String objectId, String objectType, String totalFee) {
        call(service().wxUnifiedOrder(corpCode, objectId, objectType, totalFee), mCallback::onWxOrder);
    }

    public void orderQuery(String prepayId) {
        call(service().orderQuery(prepayId), mCallback::onPayStatus);
    }

    /**
     * Looked up again on each call rather than kept in a field.
     */
    private static PayService service() {
        return ServiceManager.getService(PayService.class);
    }

    /**
     * Binds the shared error route, so each public method only names where its answer goes; the
     * three-argument call belongs to BaseMVPModel.
     */
    private <T> void call(Observable<ResponseModel<T>> request, Action1<T> onAnswer) {
        call(request, onAnswer, mCallback::onPayError);
    }
}
