package com.galmetra.android.harvest.me.view;

import com.galmetra.android.harvest.app.business.domain.AppErrorInfo;
import com.galmetra.android.harvest.app.mapper.UserInfo;
import com.galmetra.android.harvest.me.domain.UserStatistics;
import com.galmetra.android.harvest.uc.domain.UserFocus;

import java.util.List;

/**
 * <p>ME模块主界面View</p>
 */
public interface MeMainView {

	/**
	 * 通知是否有新行业
	 * @param hasNewIndustry
	 */
	void notifyNewIndustry(boolean hasNewIndustry);

	/**
	 * 显示个人基本信息
	 * @param bean
	 */
	void showUserBaseInfo(UserInfo bean);

	/**
	 * 显示用户积分统计
	 * @param userStatistics
	 */
	void showUserScoreInfo(UserStatistics userStatistics);

	/**
	 * 显示用户等级
	 */
	void showUserLevel(Integer integral);

	/**
	 * 显示关注列表
	 */
	void showFocusList(List<UserFocus> result);

	/**
	 * 隐藏关注列表
	 */
	void hideFocusList();

	/**
	 * 更新收获按钮的状态
	 */
	void updateHarvestBtnState();

	/**
	 * 显示功能列表网格布局
	 */
	void showFuncionGridView(List<String> funcionList);

	/**
	 * 显示自定义背景
	 * @param bean
	 */
	void showCustomBg(UserInfo bean);
	
	/**
	 * 服务接口失败提示方法
	 */
	void showErrorMessage(AppErrorInfo appErrorInfo);
}
