package com.galmetra.android.harvest.me.view;

import com.galmetra.android.harvest.app.business.base.BaseMVPView;

/**
 * 我的地址修改界面
 */
public interface MeEditAdrView extends BaseMVPView {
	
}
