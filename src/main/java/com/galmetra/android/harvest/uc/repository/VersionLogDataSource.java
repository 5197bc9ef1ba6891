package com.galmetra.android.harvest.uc.repository;

import com.galmetra.android.mc.storage.TbcSharedpreferences;

/**
 * When the app last checked for a new version; it checks at most once a day.
 */
public class VersionLogDataSource {
    private static final String KEY = "APP_VERSION_CHECK_TIME";
    private static final long ONE_DAY = 24L * 60 * 60 * 1000;

    public static boolean isOverCheckTime() {
        String last = TbcSharedpreferences.get(KEY, "");
        return last.isEmpty() || System.currentTimeMillis() - Long.parseLong(last) >= ONE_DAY;
    }

    public static void saveLog() {
        TbcSharedpreferences.save(KEY, String.valueOf(System.currentTimeMillis()));
    }
}
