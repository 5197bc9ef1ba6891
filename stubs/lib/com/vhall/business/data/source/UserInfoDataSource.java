// Stand-in for the com.vhall.business live streaming SDK, which no registry serves: the sign-in callbacks.
package com.vhall.business.data.source;

import com.vhall.business.data.UserInfo;

public interface UserInfoDataSource {
    /** The answer of {@code VhallSDK.login}, delivered on the main thread. */
    interface UserInfoCallback {
        void onSuccess(UserInfo userInfo);

        void onError(int errorCode, String reason);
    }
}
