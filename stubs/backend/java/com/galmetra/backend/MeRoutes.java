package com.galmetra.backend;

/**
 * Me: the user's own details (face, nick name, password) and file uploads.
 */
public final class MeRoutes {
    private MeRoutes() {
    }

    static void register(Backend b) {
    }
}
