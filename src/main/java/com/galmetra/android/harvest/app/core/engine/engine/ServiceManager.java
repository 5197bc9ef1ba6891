/*
 * Builds Retrofit service proxies and caches them in a static map keyed by host, call style and
 * interface name. After AppEnvConstants.host changes, new proxies are built for the new base URL,
 * and the old ones stay in the map. Every proxy shares one OkHttp client whose cookie jar accepts
 * all cookies, so a cookie set by a call to one service is sent on calls to the others. Both
 * public getters are synchronized on the class, which guards the plain HashMap.
 */
package com.galmetra.android.harvest.app.core.engine.engine;

import com.galmetra.android.harvest.app.business.constants.AppEnvConstants;
import com.google.gson.Gson;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.HashMap;
import java.util.Map;

import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes the Retrofit services of the server in AppEnvConstants.host. One OkHttp client keeps the
 * session cookies for every service.
 */
public class ServiceManager {
    private static final Gson GSON = new Gson();
    /**
     * A CookieManager with a null store keeps cookies in memory only, so they last as long as the
     * process.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .cookieJar(new JavaNetCookieJar(new CookieManager(null, CookiePolicy.ACCEPT_ALL)))
            .build();
    private static final Map<String, Object> SERVICES = new HashMap<>();

    public static OkHttpClient getClient() {
        return CLIENT;
    }

    /** A service whose calls answer rx Observables. */
    public static synchronized <T> T getService(Class<T> serviceClass) {
        return create(serviceClass, true);
    }

    /** A service whose calls answer plain Calls. */
    public static synchronized <T> T getCallService(Class<T> serviceClass) {
        return create(serviceClass, false);
    }

    @SuppressWarnings("unchecked")
    private static <T> T create(Class<T> serviceClass, boolean rx) {
        // For example, host "a" with rx gives "a|rx|" followed by the interface's full name; the
        // rx and Call variants of one interface are separate entries because their adapters
        // differ.
        String key = AppEnvConstants.host + (rx ? "|rx|" : "|call|") + serviceClass.getName();
        Object service = SERVICES.get(key);
        if (service == null) {
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(AppEnvConstants.getBaseUrl())
                    .client(CLIENT)
                    .addConverterFactory(GsonConverterFactory.create(GSON));
            // Without this adapter Retrofit cannot serve methods that return Observable, so such
            // interfaces must come through getService.
            if (rx) {
                builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
            }
            service = builder.build().create(serviceClass);
            SERVICES.put(key, service);
        }
        // The cast holds because the key contains serviceClass's name, so the cached entry was
        // created from that same interface.
        return (T) service;
    }
}
