package com.galmetra.android.harvest.app.business.domain;

/**
 * A server environment: its display name and host.
 */
public class AppEnv {
    private String name;
    private String host;

    public AppEnv(String name, String host) {
        this.name = name;
        this.host = host;
    }

    public String getName() {
        return name;
    }

    public String getHost() {
        return host;
    }
}
