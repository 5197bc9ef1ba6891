package com.galmetra.android.harvest.square.util;

import com.galmetra.android.harvest.app.business.constants.AppEnvConstants;
import com.galmetra.android.harvest.app.utils.ResourcesUtils;
import com.galmetra.android.zhijing.R;

/**
 * Names and H5 links of the server's app modules (courses, subjects, exams, surveys, micro pages).
 */
public class MobileAppUtil {

    /** The detail page of a resource of the module appCode. */
    public static String getModelDetailLink(String appCode, String resourceId) {
        return AppEnvConstants.getBaseUrl() + "h5/" + appCode + "/detail.html?resourceId=" + resourceId;
    }

    /** The name a module's screen is titled with; the code itself for a module without one. */
    public static String getAppDefaultName(String appCode) {
        if ("up_my_course".equals(appCode)) {
            return ResourcesUtils.getString(R.string.home_app_my_course);
        } else if ("els_subject_manage".equals(appCode)) {
            return ResourcesUtils.getString(R.string.home_app_subject);
        }
        return appCode;
    }

    /** The page of a micro course or micro website; corpCode and userName are added when given. */
    public static String getMircoActivityLink(String type, String corpCode, String resourceId, String userName) {
        return AppEnvConstants.getBaseUrl() + "h5/micro/" + type + ".html?resourceId=" + resourceId
                + (corpCode == null ? "" : "&corpCode=" + corpCode) + (userName == null ? "" : "&userName=" + userName);
    }
}
