package com.galmetra.backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** One incoming call: its query and form parameters, body, headers and session. */
public class Request {
    private final Backend backend;
    private final HttpExchange exchange;
    private final byte[] body;
    private final Map<String, String> params = new HashMap<>();
    private String sessionId;

    Request(Backend backend, HttpExchange exchange) throws IOException {
        this.backend = backend;
        this.exchange = exchange;
        this.body = readAll(exchange.getRequestBody());
        parseForm(exchange.getRequestURI().getRawQuery());
        if (String.valueOf(header("Content-Type")).startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, "UTF-8"));
        }
        sessionId = cookie("JSESSIONID");
    }

    /** A query-string or form-body parameter, or null when absent. */
    public String param(String name) {
        return params.get(name);
    }

    public byte[] body() {
        return body;
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The logged-in user of this call's session, or null. */
    public Map<String, Object> user() {
        return sessionId == null ? null : backend.sessions.get(sessionId);
    }

    public Map<String, Object> requireUser() {
        Map<String, Object> user = user();
        if (user == null) {
            throw new ApiError("请先登录");
        }
        return user;
    }

    /** Starts a session for the user; the answer carries its cookie. */
    public void login(Map<String, Object> user) {
        sessionId = UUID.randomUUID().toString().replace("-", "");
        backend.sessions.put(sessionId, user);
        exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + sessionId + "; Path=/");
    }

    private String cookie(String name) {
        for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", Collections.<String>emptyList())) {
            for (String part : header.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(name)) {
                    return kv[1];
                }
            }
        }
        return null;
    }

    private void parseForm(String form) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
