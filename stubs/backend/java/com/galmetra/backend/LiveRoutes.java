package com.galmetra.backend;

/**
 * Live: the paged live list with each live's activities.
 */
public final class LiveRoutes {
    private LiveRoutes() {
    }

    static void register(Backend b) {
    }
}
