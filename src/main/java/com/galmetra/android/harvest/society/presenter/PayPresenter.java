package com.galmetra.android.harvest.society.presenter;

import com.galmetra.android.harvest.app.business.base.BaseMVPPresenter;
import com.galmetra.android.harvest.app.business.domain.AppErrorInfo;
import com.galmetra.android.harvest.society.model.PayModel;
import com.galmetra.android.harvest.society.view.PayView;

/**
 * Presenter of a screen that sells something: forwards the pay calls to its PayModel and the
 * answers to its PayView; the screen's presenter hands a WeChat order to its view.
 */
public abstract class PayPresenter<V extends PayView, M extends PayModel> extends BaseMVPPresenter<V, M>
        implements PayModel.Callback {

    public void getUserBalance() {
        mModel.getUserBalance();
    }

    public void walletPay(String corpCode, String objectId, String objectType, String totalFee) {
        mModel.walletPay(corpCode, objectId, objectType, totalFee);
    }

    public void wxUnifiedOrder(String corpCode, String objectId, String objectType, String totalFee) {
        mModel.wxUnifiedOrder(corpCode, objectId, objectType, totalFee);
    }

    public void orderQuery(String prepayId) {
        mModel.orderQuery(prepayId);
    }

    @Override
    public void onUserBalance(Float balance) {
        mView.showPayDialog(balance);
    }

    @Override
    public void onPayStatus(String payStatus) {
        mView.showPayResult(payStatus);
    }

    @Override
    public void onPayError(AppErrorInfo errorInfo) {
        mView.showErrorMessage(errorInfo);
    }
}
