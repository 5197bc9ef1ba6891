package com.galmetra.android.harvest.me.view;

import com.galmetra.android.harvest.app.business.base.BaseMVPView;
import com.galmetra.android.harvest.app.business.domain.AppVersion;
import com.galmetra.android.harvest.app.mapper.UserInfo;

/**
 * <p>设置界面</p>
 *
 */
public interface MeSettingView extends BaseMVPView {

    /**
     * 显示用户基本信息
     * @param info
     */
    void showUserBaseInfo(UserInfo info);

    /**
     * 显示缓存大小
     * @param size
     */
    void showCacheSize(String size);
    
    /**
     * 清除缓存成功信息
     */
    void showClearCacheSuccessMessage();

    /**
     * 显示版本更新弹出框
     */
    void showVersionDialog(AppVersion appVersion);

}
