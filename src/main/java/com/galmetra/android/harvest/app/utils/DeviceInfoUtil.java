/*
 * Reads the status bar height in pixels from the platform dimension named status_bar_height.
 */
package com.galmetra.android.harvest.app.utils;

import android.content.Context;

/**
 * Facts of the device's screen.
 */
public class DeviceInfoUtil {
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such resource exists, and the height is then reported as
        // 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
