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
 * answer unpaid ("NOT_PAY") unless test code switches it to paid, which takes the fee and records
 * the purchase. Seed: seed/pay.json (balance per user id, bought "userId:objectType:objectId").
 */
public final class PayRoutes {
    private static final String PAY_SUCCESS = "PAY_SUCCESS";
    private static final String NOT_PAY = "NOT_PAY";

    private static volatile boolean paidForTests;
    /** Each backend's purchases, as "userId:objectType:objectId". */
    private static final Map<Backend, Set<String>> PURCHASES = Collections.synchronizedMap(new WeakHashMap<Backend, Set<String>>());

    /** Only src/test code calls this: pays answer PAY_SUCCESS while true. */
    public static void setPaidForTests(boolean paid) {
        paidForTests = paid;
    }

    /** Whether the user has bought the object on this backend. */
    public static boolean hasBought(Backend b, String userId, String objectType, String objectId) {
        Set<String> bought = PURCHASES.get(b);
        return bought != null && bought.contains(userId + ":" + objectType + ":" + objectId);
    }

    static void register(Backend b) {
        Map<String, Object> seed = b.seed("pay");
        Map<String, Object> balances = map(seed.get("balances"));
        Set<String> bought = Collections.synchronizedSet(new HashSet<String>());
        for (Object p : (Iterable<?>) seed.get("purchases")) {
            bought.add(str(p));
        }
        PURCHASES.put(b, bought);
        Map<String, Map<String, String>> orders = new HashMap<>();

        b.route("ms/pay/getUserBalance.do", r -> balance(balances, r.requireUser()));

        b.route("ms/pay/walletPay.do", r -> {
            Map<String, Object> u = r.requireUser();
            Map<String, String> order = order(r, u);
            if (!paidForTests) {
                return NOT_PAY;
            }
            double left = balance(balances, u) - Double.parseDouble(order.get("totalFee"));
            if (left < 0) {
                throw new ApiError("余额不足");
            }
            balances.put(str(u.get("userId")), left);
            bought.add(order.get("key"));
            return PAY_SUCCESS;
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
            if (!paidForTests) {
                return NOT_PAY;
            }
            bought.add(order.get("key"));
            return PAY_SUCCESS;
        });
    }

    private static double balance(Map<String, Object> balances, Map<String, Object> user) {
        Object v = balances.get(str(user.get("userId")));
        return v == null ? 0 : ((Number) v).doubleValue();
    }

    /** The order of the call's objectType, objectId and totalFee. */
    private static Map<String, String> order(Request r, Map<String, Object> user) {
        Map<String, String> order = new HashMap<>();
        order.put("key", user.get("userId") + ":" + r.param("objectType") + ":" + r.param("objectId"));
        order.put("totalFee", r.param("totalFee"));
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
