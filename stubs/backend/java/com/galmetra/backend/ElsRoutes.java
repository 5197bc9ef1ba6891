package com.galmetra.backend;

/**
 * Courses: enterprises' courses, their scos, the user's selected and purchased courses.
 */
public final class ElsRoutes {
    private ElsRoutes() {
    }

    static void register(Backend b) {
    }
}
