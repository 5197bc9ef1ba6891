package com.galmetra.backend;

import static com.galmetra.backend.Backend.blank;
import static com.galmetra.backend.Backend.maps;
import static com.galmetra.backend.Backend.pick;
import static com.galmetra.backend.Backend.str;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Live: the paged live list with each live's activities and whether the session's user bought it.
 * Seed: seed/live.json.
 */
public final class LiveRoutes {
    private LiveRoutes() {
    }

    static void register(Backend b) {
        List<Map<String, Object>> lives = maps(b.seed("live").get("lives"));

        b.route("ms/live/listLive.do", r -> {
            String userId = str(r.requireUser().get("userId"));
            int pageNo = number(r.param("pageNo"), 1);
            int pageSize = number(r.param("pageSize"), 10);
            List<Map<String, Object>> out = new ArrayList<>();
            for (int i = (pageNo - 1) * pageSize; i < Math.min(lives.size(), pageNo * pageSize); i++) {
                Map<String, Object> l = lives.get(i);
                Map<String, Object> live = pick(l, "liveId", "name", "fileUrl", "fee", "beginTime", "manager", "introduction", "activityList");
                live.put("fileUrl", b.url(l.get("fileUrl")));
                live.put("purchase", PayRoutes.hasBought(b, userId, "LIVE", str(l.get("liveId"))));
                out.add(live);
            }
            return out;
        });
    }

    /** A positive whole number parameter, or the default. */
    private static int number(String value, int byDefault) {
        if (blank(value) || !value.trim().matches("\\d{1,6}") || Integer.parseInt(value.trim()) < 1) {
            return byDefault;
        }
        return Integer.parseInt(value.trim());
    }
}
