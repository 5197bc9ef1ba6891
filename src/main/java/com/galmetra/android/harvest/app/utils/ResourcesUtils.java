package com.galmetra.android.harvest.app.utils;

import android.support.v4.content.ContextCompat;

import com.galmetra.android.harvest.MainApplication;

/**
 * The app's strings and colours, read through the application context.
 */
public class ResourcesUtils {
    public static String getString(int resId, Object... formatArgs) {
        return MainApplication.getInstance().getString(resId, formatArgs);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(MainApplication.getInstance(), resId);
    }
}
