package com.galmetra.backend;

import static com.galmetra.backend.Backend.blank;
import static com.galmetra.backend.Backend.maps;
import static com.galmetra.backend.Backend.page;
import static com.galmetra.backend.Backend.pick;
import static com.galmetra.backend.Backend.str;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Home: topped notices, comments, tasks, banners, interest courses, recommendations.
 * Seed: seed/home.json.
 */
public final class HomeRoutes {
    /** The corpCode of the public notices and comments. */
    static final String PUBLIC = "harvest_public";
    /** Banner clicks by banner title; shared by the backends of this JVM. */
    private static final Map<String, Integer> CLICKS = new ConcurrentHashMap<>();

    /** How often the banner of this title was clicked. */
    public static int clickCount(String title) {
        return CLICKS.getOrDefault(title, 0);
    }

    static void register(Backend b) {
        Map<String, Object> seed = b.seed("home");
        List<Map<String, Object>> notices = maps(seed.get("notices"));
        List<Map<String, Object>> comments = maps(seed.get("comments"));
        List<Map<String, Object>> tasks = maps(seed.get("tasks"));
        List<Map<String, Object>> labels = maps(seed.get("labels"));
        List<Map<String, Object>> banners = maps(seed.get("banners"));
        List<Map<String, Object>> recommends = maps(seed.get("recommends"));
        List<Map<String, Object>> enterprises = maps(b.seed("uc").get("enterprises"));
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

        // Comments are kept by object id and object type (NOTICE_COMMENT, COURSE_COMMENT, ...).
        b.route("ms/mobile/addDiscuss.do", r -> {
            Map<String, Object> u = r.requireUser();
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

        b.route("ms/newIndex/getToDoTask.do", r -> {
            r.requireUser();
            return of(tasks, "corpCode", corp(r), "modelType", "resourceId", "title", "coverUrl");
        });

        b.route("ms/newIndex/loadEnterpriseTask.do", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> e : UcRoutes.enterprisesOf(b, r.requireUser(), enterprises)) {
                if (!of(tasks, "corpCode", e.get("corpCode")).isEmpty()) {
                    out.add(e);
                }
            }
            return out;
        });

        // The industry's labels, each with some of its courses picked at random.
        b.route("ms/newIndex/loadInterestLabel.do", r -> {
            List<Map<String, Object>> out = of(labels, "industryCode", r.param("industryId"), "labelId", "labelName");
            for (Map<String, Object> l : out) {
                l.put("courseList", randomCourses(b, labels, l.get("labelId")));
            }
            return out;
        });

        b.route("ms/newIndex/getRandomCourse.do", r -> randomCourses(b, labels, r.param("labelId")));

        b.route("ms/newIndex/loadBanner.do", r -> urls(b, of(banners, "industryCode", r.param("industryId"),
                "type", "linkTitle", "imgUrl", "resourceId", "link"), "imgUrl", "link"));

        b.route("ms/mobile/loadNotice.do", r -> page(of(notices, "corpCode", corp(r), "id", "title", "content", "createTime"), r));

        b.route("ms/newIndex/loadRecommend.do", r -> page(of(recommends, "industryCode", r.param("industryId"), "title"), r));

        b.route("ms/ck/pushEntranceBannerData.do", r -> CLICKS.merge(str(r.param("title")), 1, Integer::sum));
    }

    /** The given keys of the records whose field has this value. */
    private static List<Map<String, Object>> of(List<Map<String, Object>> all, String field, Object value, String... keys) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : all) {
            if (str(m.get(field)).equals(str(value))) {
                out.add(pick(m, keys));
            }
        }
        return out;
    }

    /** The rows with the given seed paths made absolute on this backend. */
    private static List<Map<String, Object>> urls(Backend b, List<Map<String, Object>> rows, String... keys) {
        for (Map<String, Object> m : rows) {
            for (String k : keys) {
                m.put(k, b.url(m.get(k)));
            }
        }
        return rows;
    }

    private static List<Map<String, Object>> randomCourses(Backend b, List<Map<String, Object>> labels, Object labelId) {
        List<Map<String, Object>> courses = new ArrayList<>();
        for (Map<String, Object> c : maps(of(labels, "labelId", labelId, "courseList").get(0).get("courseList"))) {
            courses.add(pick(c, "resourceId", "title", "coverUrl"));
        }
        Collections.shuffle(courses);
        return urls(b, courses.subList(0, Math.min(3, courses.size())), "coverUrl");
    }

    private static String corp(Request r) {
        return blank(r.param("corpCode")) ? PUBLIC : r.param("corpCode");
    }
}
