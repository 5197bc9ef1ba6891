/*
 * Maps a request failure to an AppErrorInfo by checking its type in order. An AppOpenException
 * keeps its own code and message, and any IOException becomes the fixed NETWORK error. Anything
 * else, null included, becomes UNKNOWN with its own message or a fixed fallback text.
 */
package com.galmetra.android.harvest.app.core.engine.util;

import com.galmetra.android.harvest.app.business.domain.AppErrorInfo;
import com.galmetra.android.harvest.app.business.domain.AppOpenException;

import java.io.IOException;

/**
 * Turns any failure of a request into the AppErrorInfo the views show.
 */
public class ThrowableUtil {
    public static AppErrorInfo throwableToAppErrorInfo(Throwable e) {
        if (e instanceof AppOpenException) {
            return new AppErrorInfo(((AppOpenException) e).getErrorCode(), e.getMessage());
        }
        if (e instanceof IOException) {
            return new AppErrorInfo("NETWORK", "网络连接失败，请稍后重试");
        }
        return new AppErrorInfo("UNKNOWN", e == null || e.getMessage() == null ? "请求失败" : e.getMessage());
    }
}
