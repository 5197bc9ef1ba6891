package com.galmetra.android.harvest.app.business.domain;

/**
 * The server's envelope: success flag, message and the data.
 */
public class ResponseModel<T> {
    private Boolean success;
    private String msg;
    private T data;

    public Boolean getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
