package com.galmetra.backend;

import static com.galmetra.backend.Backend.blank;
import static com.galmetra.backend.Backend.maps;
import static com.galmetra.backend.Backend.pick;
import static com.galmetra.backend.Backend.str;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Home: notices and their comments, tasks, banners, interest courses, recommendations.
 * Seed: seed/home.json.
 */
public final class HomeRoutes {
    /** The corpCode of the public notices and comments. */
    static final String PUBLIC = "harvest_public";

    private HomeRoutes() {
    }

    static void register(Backend b) {
        Map<String, Object> seed = b.seed("home");
        List<Map<String, Object>> notices = maps(seed.get("notices"));
        List<Map<String, Object>> comments = maps(seed.get("comments"));
        Comparator<Map<String, Object>> newestFirst = Comparator.comparing(m -> -((Number) m.get("createTime")).longValue());
        notices.sort(newestFirst);

        // The newest topped notice of the enterprise (the public ones without a corpCode), or null.
        b.route("ms/newIndex/getToDoNotice.do", r -> {
            for (Map<String, Object> n : notices) {
                if (corp(r).equals(n.get("corpCode")) && Boolean.TRUE.equals(n.get("top"))) {
                    return pick(n, "id", "title", "content", "corpCode");
                }
            }
            return null;
        });

        b.route("ms/mobile/loadNotice.do", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> n : notices) {
                if (corp(r).equals(n.get("corpCode"))) {
                    out.add(pick(n, "id", "title", "content", "createTime"));
                }
            }
            return page(out, r);
        });

        // Comments are kept by object id and object type (NOTICE_COMMENT, COURSE_COMMENT, ...).
        b.route("ms/mobile/addDiscuss.do", r -> {
            Map<String, Object> u = r.requireUser();
            if (blank(r.param("objectId")) || blank(r.param("objectType"))) {
                throw new ApiError("评论对象不能为空");
            }
            if (blank(r.param("contentPreview"))) {
                throw new ApiError("评论内容不能为空");
            }
            Map<String, Object> c = pick(u, "userName", "faceUrl");
            c.put("objectId", r.param("objectId"));
            c.put("objectType", r.param("objectType"));
            c.put("contentPreview", r.param("contentPreview").trim());
            c.put("createTime", System.currentTimeMillis());
            comments.add(c);
            return null;
        });

        b.route("ms/mobile/listDiscuss.do", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : comments) {
                if (str(c.get("objectId")).equals(r.param("objectId")) && str(c.get("objectType")).equals(r.param("objectType"))) {
                    Map<String, Object> item = pick(c, "userName", "faceUrl", "contentPreview", "createTime");
                    item.put("faceUrl", b.url(c.get("faceUrl")));
                    out.add(item);
                }
            }
            out.sort(newestFirst);
            return page(out, r);
        });
    }

    private static String corp(Request r) {
        return blank(r.param("corpCode")) ? PUBLIC : r.param("corpCode");
    }

    /** The page pageNo (from 1) of pageSize (default 10) rows. */
    static <T> List<T> page(List<T> all, Request r) {
        int size = blank(r.param("pageSize")) ? 10 : Integer.parseInt(r.param("pageSize"));
        int from = blank(r.param("pageNo")) ? 0 : (Integer.parseInt(r.param("pageNo")) - 1) * size;
        from = Math.min(all.size(), Math.max(0, from));
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
}
