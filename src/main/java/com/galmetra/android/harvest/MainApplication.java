package com.galmetra.android.harvest;

import android.app.Application;
import android.net.Uri;

import com.galmetra.android.harvest.app.mapper.UserInfo;
import com.galmetra.android.mc.storage.TbcSharedpreferences;

/**
 * The application: holds the logged-in user and the h5 link the app was opened with.
 */
public class MainApplication extends Application {
    private static MainApplication instance;
    private static UserInfo currentUser;

    /** The link of an h5 page that opened the app; IndexActivity opens its path once. */
    public static Uri h5SchemaUri;
    public static String user_vhall_id;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        currentUser = null;
        TbcSharedpreferences.init(this);
    }

    public static MainApplication getInstance() {
        return instance;
    }

    public static UserInfo getCurrentUser() {
        return currentUser;
    }

    public static void setCurrentUser(UserInfo user) {
        currentUser = user;
    }

    public static String getCorpCode() {
        return currentUser == null ? null : currentUser.getCorpCode();
    }

    /** The signed-in user's id (Context has a hidden getUserId, so this name differs). */
    public static String getCurrentUserId() {
        return currentUser == null ? null : currentUser.getUserId();
    }

    public static String getUserName() {
        return currentUser == null ? null : currentUser.getLoginName();
    }
}
