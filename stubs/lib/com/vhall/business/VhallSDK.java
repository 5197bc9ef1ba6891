// Stand-in for the com.vhall.business live streaming SDK, which no registry serves: sign-in to the live service, kept in memory.
package com.vhall.business;

import android.os.Handler;
import android.os.Looper;

import com.vhall.business.data.UserInfo;
import com.vhall.business.data.source.UserInfoDataSource;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Entry point of the live service. This stand-in talks to no server: a non-blank user name signs
 * in, with a numeric user id derived from the name (the same name always gets the same id).
 */
public class VhallSDK {
    private static final VhallSDK INSTANCE = new VhallSDK();

    public static VhallSDK getInstance() {
        return INSTANCE;
    }

    /** Answers later on the main thread: onSuccess with the user, or onError for a blank user name. */
    public static void login(String userName, String password, UserInfoDataSource.UserInfoCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (userName == null || userName.trim().isEmpty()) {
                callback.onError(10001, "user name is empty");
                return;
            }
            UUID uuid = UUID.nameUUIDFromBytes(("vhall-user:" + userName.trim()).getBytes(StandardCharsets.UTF_8));
            UserInfo info = new UserInfo();
            info.user_id = String.valueOf((uuid.getMostSignificantBits() ^ uuid.getLeastSignificantBits()) & 0xffffffffffL);
            callback.onSuccess(info);
        });
    }
}
