package com.galmetra.android.harvest.app.business.domain;

/**
 * A failure the server reported (success false) or a response the app cannot use.
 */
public class AppOpenException extends RuntimeException {
    private String errorCode;

    public AppOpenException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
