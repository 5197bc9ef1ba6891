/*
 * Connects the tip screen to a PayModel. The constructor attaches the view, initModel builds a
 * model that answers back to this presenter, and a WeChat order answer is passed to the view's
 * startPay. Balance, pay status and errors go through PayPresenter.
 */
package com.galmetra.android.harvest.society.presenter;

import com.galmetra.android.harvest.society.domain.HpayResData;
import com.galmetra.android.harvest.society.model.PayModel;
import com.galmetra.android.harvest.society.view.SocietyTipView;

/**
 * Presenter of the tip screen: paying the tip.
 */
public class SocietyTipPresenter extends PayPresenter<SocietyTipView, PayModel> {

    public SocietyTipPresenter(SocietyTipView view) {
        attachView(view);
    }

    @Override
    protected PayModel initModel() {
        return new PayModel(this);
    }

    @Override
    public void onWxOrder(HpayResData hpayResData) {
        mView.startPay(hpayResData);
    }
}
