package com.galmetra.backend;

/** A refusal the app is meant to see: answered as {"success":false,"msg":msg,"data":null}, HTTP 200. */
public class ApiError extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public ApiError(String msg) {
        super(msg);
    }
}
