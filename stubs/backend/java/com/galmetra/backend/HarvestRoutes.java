package com.galmetra.backend;

/**
 * Harvest: makes, shares to a society's column.
 */
public final class HarvestRoutes {
    private HarvestRoutes() {
    }

    static void register(Backend b) {
    }
}
