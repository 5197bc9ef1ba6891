/*
 * Drives the live detail screen through the shared PayPresenter flow, using a PayModel built with
 * this presenter. When an order comes back through onWxOrder, it hands the order data to the
 * view's startWxPay.
 */
package com.galmetra.android.harvest.live.presenter;

import com.galmetra.android.harvest.live.view.LiveDetailView;
import com.galmetra.android.harvest.society.domain.HpayResData;
import com.galmetra.android.harvest.society.model.PayModel;
import com.galmetra.android.harvest.society.presenter.PayPresenter;

/**
 * Presenter of the live detail screen: buying the live.
 */
public class LiveDetailPresenter extends PayPresenter<LiveDetailView, PayModel> {

    public LiveDetailPresenter(LiveDetailView view) {
        attachView(view);
    }

    @Override
    protected PayModel initModel() {
        return new PayModel(this);
    }

    @Override
    public void onWxOrder(HpayResData hpayResData) {
        // The view starts the payment with the order data exactly as the model returned it.
        mView.startWxPay(hpayResData);
    }
}
