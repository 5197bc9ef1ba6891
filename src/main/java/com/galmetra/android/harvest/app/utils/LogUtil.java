/*
 * Writes debug and error lines to logcat.
 */
package com.galmetra.android.harvest.app.utils;

import android.util.Log;

/**
 * Log lines of the app.
 */
public class LogUtil {
    public static void debug(String tag, String message) {
        // String.valueOf turns a null message into the text "null", because Log.d rejects a null
        // message.
        Log.d(tag, String.valueOf(message));
    }

    public static void error(String tag, Throwable e) {
        // The tag is used as the message too, and the stack trace is logged with it.
        Log.e(tag, tag, e);
    }
}
