package com.galmetra.backend;

/** One endpoint: its result becomes the envelope's data; throw {@link ApiError} for success false. */
public interface Handler {
    Object handle(Request r) throws Exception;
}
