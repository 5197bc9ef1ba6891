package com.galmetra.android.harvest.me.view;

import com.galmetra.android.harvest.app.business.base.BaseMVPView;

/**
 * 个人地址信息描述
 */
public interface MeAdressDetailView extends BaseMVPView{
	
}
