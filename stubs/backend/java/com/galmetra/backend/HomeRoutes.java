package com.galmetra.backend;

/**
 * Home: notices and their comments, tasks, banners, interest courses, recommendations.
 */
public final class HomeRoutes {
    private HomeRoutes() {
    }

    static void register(Backend b) {
    }
}
