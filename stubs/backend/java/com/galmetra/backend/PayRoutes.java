package com.galmetra.backend;

/**
 * Pay: balances, wallet pay and WeChat orders (a billing stand-in: payments answer unpaid).
 */
public final class PayRoutes {
    private PayRoutes() {
    }

    static void register(Backend b) {
    }
}
