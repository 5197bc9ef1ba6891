package com.galmetra.android.mc.file;

/**
 * File name helpers.
 */
public class FileUtil {
    /** The part after the last dot, or "" when the name has none. */
    public static String getExtensionName(String fileName) {
        if (fileName == null) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        return dot < 0 || dot == fileName.length() - 1 ? "" : fileName.substring(dot + 1);
    }
}
