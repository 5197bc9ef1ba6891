package com.galmetra.android.harvest.me.view;

import com.galmetra.android.harvest.app.business.base.BaseMVPView;
import com.galmetra.android.harvest.app.mapper.UserInfo;

/**
 * 个人信息详情
 */
public interface MeDetailInfoView extends BaseMVPView {

	/**
	 * 展示头像
	 * @param user
	 */
	void showHeadImg(UserInfo user);
	
	/**
	 * 展示个人基本信息
	 * @param info
	 */
	void showInfo(UserInfo info);
	
	/**
	 * 更换头像
	 * @param facePath
	 */
	void updateHeadImgInfo(String facePath);
}
