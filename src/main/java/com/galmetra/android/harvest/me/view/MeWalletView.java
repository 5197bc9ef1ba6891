package com.galmetra.android.harvest.me.view;

import com.galmetra.android.harvest.app.business.base.BaseMVPView;

/**
 * <p>我的钱包界面</p>
 * 
 */
public interface MeWalletView extends BaseMVPView {

    /**
     * 显示余额
     * @param bean
     */
    void showUserBalance(Float bean);
}
