package com.galmetra.android.harvest.app.utils;

import android.content.Context;

import java.io.File;

/**
 * The app's folders on the device.
 */
public class AppPathUtil {

    /** The folder for pictures taken, cropped or compressed; made when missing. */
    public static File getImageDiskCacheDir(Context context) {
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(base, "images");
        dir.mkdirs();
        return dir;
    }
}
