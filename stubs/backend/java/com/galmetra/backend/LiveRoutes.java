package com.galmetra.backend;

import static com.galmetra.backend.Backend.maps;
import static com.galmetra.backend.Backend.page;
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
    static void register(Backend b) {
        List<Map<String, Object>> lives = maps(b.seed("live").get("lives"));

        b.route("ms/live/listLive.do", r -> {
            String userId = str(r.requireUser().get("userId"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> l : page(lives, r)) {
                Map<String, Object> live = pick(l, "liveId", "name", "fileUrl", "fee", "beginTime", "manager", "introduction", "activityList");
                live.put("fileUrl", b.url(l.get("fileUrl")));
                live.put("purchase", PayRoutes.hasBought(b, userId, "LIVE", str(l.get("liveId"))));
                out.add(live);
            }
            return out;
        });
    }
}
