package com.galmetra.android.harvest.society.view;

import com.galmetra.android.harvest.society.domain.HpayResData;

/**
 * The tip screen: pays a tip to a share's author.
 */
public interface SocietyTipView extends PayView {
    void startPay(HpayResData hpayResData);
}
