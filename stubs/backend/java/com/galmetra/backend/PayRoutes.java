package com.galmetra.backend;

import static com.galmetra.backend.Backend.map;
import static com.galmetra.backend.Backend.str;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * Pay: balances, wallet pay and WeChat orders. A billing stand-in: wallet pay and order query
 * always answer unpaid ("NOT_PAY"). Seed: seed/pay.json (balance per user id); nothing
 * is bought until a test installs a paid wallet.
 */
public final class PayRoutes {
    private static final String NOT_PAY = "NOT_PAY";

    /** Each backend's purchases, as "userId:objectType:objectId". */
    static final Map<Backend, Set<String>> PURCHASES = Collections.synchronizedMap(new WeakHashMap<Backend, Set<String>>());

    /** Whether the user has bought the object on this backend. */
    public static boolean hasBought(Backend b, String userId, String objectType, String objectId) {
        Set<String> bought = PURCHASES.get(b);
        return bought != null && bought.contains(userId + ":" + objectType + ":" + objectId);
    }

    static void register(Backend b) {
        Map<String, Object> seed = b.seed("pay");
        Map<String, Object> balances = map(seed.get("balances"));
        PURCHASES.put(b, Collections.synchronizedSet(new HashSet<String>()));
        Map<String, Map<String, String>> orders = new HashMap<>();

        b.route("ms/pay/getUserBalance.do", r -> balance(balances, r.requireUser()));

        b.route("ms/pay/walletPay.do", r -> {
            r.requireUser();
            return NOT_PAY;
        });

        b.route("ms/pay/wxUnifiedOrder.do", r -> {
            Map<String, String> order = order(r, r.requireUser());
            String prepayId = "wx" + UUID.randomUUID().toString().replace("-", "");
            orders.put(prepayId, order);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("appId", str(seed.get("wxAppId")));
            out.put("nonceStr", UUID.randomUUID().toString().replace("-", ""));
            out.put("packageValue", "Sign=WXPay");
            out.put("partnerId", str(seed.get("partnerId")));
            out.put("prepayId", prepayId);
            out.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            out.put("sign", sign(out, str(seed.get("apiKey"))));
            return out;
        });

        b.route("ms/pay/orderQuery.do", r -> {
            Map<String, String> order = orders.get(str(r.param("prepayId")));
            if (order == null || !order.get("key").startsWith(str(r.requireUser().get("userId")) + ":")) {
                throw new ApiError("订单不存在");
            }
            return NOT_PAY;
        });
    }

    private static double balance(Map<String, Object> balances, Map<String, Object> user) {
        Object v = balances.get(str(user.get("userId")));
        return v == null ? 0 : ((Number) v).doubleValue();
    }

    /** The order of the call's objectType and objectId. */
    private static Map<String, String> order(Request r, Map<String, Object> user) {
        Map<String, String> order = new HashMap<>();
        order.put("key", user.get("userId") + ":" + r.param("objectType") + ":" + r.param("objectId"));
        return order;
    }

    /** WeChat's app-pay signature: MD5 of the sorted fields and the key, upper-case hex. */
    private static String sign(Map<String, Object> fields, String key) throws Exception {
        String text = "appid=" + fields.get("appId") + "&noncestr=" + fields.get("nonceStr") + "&package="
                + fields.get("packageValue") + "&partnerid=" + fields.get("partnerId") + "&prepayid="
                + fields.get("prepayId") + "&timestamp=" + fields.get("timeStamp") + "&key=" + key;
        byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032X", new BigInteger(1, md5));
    }
}
