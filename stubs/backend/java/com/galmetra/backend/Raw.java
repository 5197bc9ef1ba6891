package com.galmetra.backend;

import java.nio.charset.StandardCharsets;

/** A handler result sent as it is (file bytes, HTML), without the JSON envelope. */
public class Raw {
    public final byte[] bytes;
    public final String contentType;

    public Raw(byte[] bytes, String contentType) {
        this.bytes = bytes;
        this.contentType = contentType;
    }

    public static Raw html(String html) {
        return new Raw(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }
}
