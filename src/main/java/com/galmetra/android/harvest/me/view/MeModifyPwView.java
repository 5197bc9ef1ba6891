package com.galmetra.android.harvest.me.view;

import com.galmetra.android.harvest.app.business.base.BaseMVPView;

/**
 * <p>修改密码界面VIEW</p>
 *
 */
public interface MeModifyPwView extends BaseMVPView {

    /**
     * 修改密码成功
     */
    void onModifySuccess();
}
