package com.galmetra.android.harvest.live.view;

import com.galmetra.android.harvest.society.domain.HpayResData;
import com.galmetra.android.harvest.society.view.PayView;

/**
 * The live detail screen, which sells a paid live.
 */
public interface LiveDetailView extends PayView {
    void startWxPay(HpayResData hpayResData);
}
