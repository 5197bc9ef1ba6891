package com.galmetra.android.harvest.uc.util;

import com.galmetra.android.harvest.MainApplication;
import com.galmetra.android.harvest.app.mapper.UserInfo;
import com.galmetra.android.harvest.home.util.ListUtil;

/**
 * Facts of the logged-in user.
 */
public class UserCenterUtil {
    /** True when the logged-in user belongs to at least one enterprise. */
    public static boolean hasBoundEnterprise() {
        UserInfo user = MainApplication.getCurrentUser();
        return user != null && ListUtil.isNotEmptyList(user.getEnterprises());
    }
}
