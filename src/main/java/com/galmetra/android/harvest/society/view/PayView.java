package com.galmetra.android.harvest.society.view;

import com.galmetra.android.harvest.app.business.base.BaseMVPView;

/**
 * A screen that sells something: it offers the pay ways once the balance is known and shows the
 * pay status.
 */
public interface PayView extends BaseMVPView {
    void showPayDialog(Float userBalance);

    void showPayResult(String payStatus);
}
