package com.galmetra.backend;

import java.util.Map;

/**
 * Test code only: replaces the backend's wallet pay with one that answers paid and records the
 * purchase, so tests can show what a payment unlocks. The billing stand-in itself never pays.
 */
public final class PaidWallet {
    private PaidWallet() {
    }

    public static void install(Backend b) {
        b.route("ms/pay/walletPay.do", r -> {
            Map<String, Object> user = r.requireUser();
            PayRoutes.PURCHASES.get(b).add(user.get("userId") + ":" + r.param("objectType") + ":" + r.param("objectId"));
            return "PAY_SUCCESS";
        });
    }
}
