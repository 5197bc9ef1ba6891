package com.galmetra.android.harvest.dis.util;

import com.galmetra.android.harvest.app.business.constants.AppEnvConstants;

/**
 * Links of the discover area's H5 pages on the server.
 */
public class DiscoverUtil {
    public static String getMicroContentLink(String resourceId, String corpCode) {
        return AppEnvConstants.getBaseUrl() + "h5/microContent.html?resourceId=" + resourceId + "&corpCode=" + corpCode;
    }
}
