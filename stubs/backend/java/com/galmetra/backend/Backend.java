package com.galmetra.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's server, which cannot be had: a small HTTP server on 127.0.0.1 answering the
 * app's {@code ms/<module>/<action>.do} calls from in-memory state seeded from
 * {@code /seed/<module>.json}, in the envelope {"success":…,"msg":…,"data":…}. One class per app
 * area registers its endpoints (see the constructor). Requests are handled one at a time, so the
 * modules' state needs no locking.
 */
public class Backend {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    private final HttpServer server;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> sessions = new ConcurrentHashMap<>();

    private Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        UcRoutes.register(this);
        MeRoutes.register(this);
        PayRoutes.register(this);
        LiveRoutes.register(this);
        ElsRoutes.register(this);
        HomeRoutes.register(this);
        HarvestRoutes.register(this);
    }

    public static Backend start(int port) {
        try {
            Backend b = new Backend(port);
            b.server.start();
            return b;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start backend on port " + port, e);
        }
    }

    public static void main(String[] args) {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        System.out.println("backend listening on " + b.host());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "127.0.0.1:PORT", the form the app's host setting takes. */
    public String host() {
        return "127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    /** Registers an endpoint by its path, with or without a leading slash. */
    public void route(String path, Handler h) {
        routes.put(trim(path), h);
    }

    /** The parsed seed resource /seed/&lt;module&gt;.json (numbers are Long or Double). */
    public Map<String, Object> seed(String module) {
        String name = "/seed/" + module + ".json";
        try (InputStream in = Backend.class.getResourceAsStream(name)) {
            if (in == null) {
                throw new IllegalStateException("missing seed resource " + name);
            }
            return GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<Map<String, Object>>() { }.getType());
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + name, e);
        }
    }

    /** A seed URL starting with "/" made absolute on this backend; others unchanged. */
    public String url(Object path) {
        String s = str(path);
        return s.startsWith("/") ? "http://" + host() + s : s;
    }

    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> maps(Object list) {
        return list == null ? new ArrayList<Map<String, Object>>() : (List<Map<String, Object>>) list;
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> map(Object map) {
        return (Map<String, Object>) map;
    }

    public static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    public static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** A copy of the given keys of a record, in that order. */
    public static Map<String, Object> pick(Map<String, Object> from, String... keys) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String k : keys) {
            out.put(k, from.get(k));
        }
        return out;
    }

    /** Page pageNo (from 1, default 1) of pageSize (default 10) rows. */
    public static <T> List<T> page(List<T> all, Request r) {
        int size = blank(r.param("pageSize")) ? 10 : Integer.parseInt(r.param("pageSize"));
        int from = blank(r.param("pageNo")) ? 0 : (Integer.parseInt(r.param("pageNo")) - 1) * size;
        from = Math.min(all.size(), Math.max(0, from));
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static String trim(String path) {
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return path;
    }

    private void serve(HttpExchange ex) throws IOException {
        // From the raw target: URI.getPath() would read "//ms/..." as a host name.
        String target = ex.getRequestURI().toString().split("[?#]", 2)[0];
        String path = URI.create("/" + trim(target)).getPath().substring(1);
        System.out.println(ex.getRequestMethod() + " /" + path);
        try {
            Request r = new Request(this, ex);
            Handler h = routes.get(path);
            if (h != null) {
                reply(ex, 200, h.handle(r), true, "");
            } else if (path.endsWith(".html") || path.startsWith("h5/")) {
                reply(ex, 200, h5Page(path), true, "");
            } else if (path.startsWith("img/")) {
                reply(ex, 200, new Raw(PIXEL_PNG, "image/png"), true, "");
            } else {
                reply(ex, 404, null, false, "no such endpoint: /" + path);
            }
        } catch (ApiError e) {
            reply(ex, 200, null, false, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, 500, null, false, String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    /** A 1x1 PNG, the stand-in for every seeded picture under /img/. */
    private static final byte[] PIXEL_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGM4cekBAATgAnv6MYOBAAAAAElFTkSuQmCC");

    /** Stand-in for the web pages the app opens: a plain page naming the resource. */
    private static Raw h5Page(String path) {
        String safe = path.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return Raw.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + safe
                + "</title></head><body><h1>" + safe + "</h1><p>Backend stand-in page for /" + safe
                + "</p></body></html>");
    }

    private void reply(HttpExchange ex, int status, Object data, boolean success, String msg) throws IOException {
        byte[] bytes;
        String type;
        if (data instanceof Raw) {
            bytes = ((Raw) data).bytes;
            type = ((Raw) data).contentType;
        } else {
            Map<String, Object> envelope = new LinkedHashMap<>();
            envelope.put("success", success);
            envelope.put("msg", msg);
            envelope.put("data", data);
            bytes = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
