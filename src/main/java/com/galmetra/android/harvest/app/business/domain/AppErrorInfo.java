package com.galmetra.android.harvest.app.business.domain;

/**
 * An error as the views show it: a code and its cause, the message shown.
 */
public class AppErrorInfo {
    private String errorCode;
    private String cause;

    public AppErrorInfo(String errorCode, String cause) {
        this.errorCode = errorCode;
        this.cause = cause;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getCause() {
        return cause;
    }
}
