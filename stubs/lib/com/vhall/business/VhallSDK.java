// Stand-in for the com.vhall.business live streaming SDK, which no registry serves: sign-in to the live service, kept in memory.
package com.vhall.business;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vhall.business.data.UserInfo;
import com.vhall.business.data.source.UserInfoDataSource;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Entry point of the live service. This stand-in talks to no server: a non-blank user name signs
 * in, with a user id derived from the name (the same name always gets the same id). The methods are
 * static and can also be reached through {@link #getInstance()}.
 */
public class VhallSDK {

    private static final int ERROR_BLANK_USER_NAME = 10001;
    private static final VhallSDK INSTANCE = new VhallSDK();

    private static Context appContext;
    private static String appKey;
    private static String appSecretKey;
    private static volatile UserInfo user;

    private VhallSDK() {
    }

    public static VhallSDK getInstance() {
        return INSTANCE;
    }

    /** Sets up the SDK with the app's keys. */
    public static void init(Context context, String appKey, String appSecretKey) {
        VhallSDK.appContext = context == null ? null : context.getApplicationContext();
        VhallSDK.appKey = appKey;
        VhallSDK.appSecretKey = appSecretKey;
    }

    /**
     * Signs in. The answer comes later on the main thread: onSuccess with the user, whose id is
     * derived from {@code userName}, or onError for a blank user name.
     */
    public static void login(final String userName, String password,
                             final UserInfoDataSource.UserInfoCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (userName == null || userName.trim().isEmpty()) {
                    if (callback != null) {
                        callback.onError(ERROR_BLANK_USER_NAME, "user name is empty");
                    }
                    return;
                }
                UserInfo info = new UserInfo();
                info.user_id = userIdOf(userName.trim());
                user = info;
                if (callback != null) {
                    callback.onSuccess(info);
                }
            }
        });
    }

    public static boolean isLogin() {
        return user != null;
    }

    public static void logout() {
        user = null;
    }

    /** A stable numeric id for a user name. */
    private static String userIdOf(String userName) {
        UUID uuid = UUID.nameUUIDFromBytes(("vhall-user:" + userName).getBytes(StandardCharsets.UTF_8));
        long id = (uuid.getMostSignificantBits() ^ uuid.getLeastSignificantBits()) & 0xffffffffffL;
        return String.valueOf(id);
    }
}
