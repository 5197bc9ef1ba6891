/*
 * Read-only holder for the latest-version record. It has no setters or constructor that fill its
 * fields.
 */
package com.galmetra.android.harvest.app.business.domain;

/**
 * The latest app version the server offers.
 */
public class AppVersion {
    private String version;
    private String downloadUrl;
    private String description;
    /**
     * Boxed, so the getter can return null when the value is absent, and unboxing that null
     * throws.
     */
    private Boolean forceUpdate;

    public String getVersion() {
        return version;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getDescription() {
        return description;
    }

    public Boolean getForceUpdate() {
        return forceUpdate;
    }
}
