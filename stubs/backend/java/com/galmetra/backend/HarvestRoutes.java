package com.galmetra.backend;

import static com.galmetra.backend.Backend.blank;
import static com.galmetra.backend.Backend.maps;
import static com.galmetra.backend.Backend.page;
import static com.galmetra.backend.Backend.pick;
import static com.galmetra.backend.Backend.str;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Harvest: makes (uploaded pictures with a text or a voice), shared to a society's column, and the
 * columns' shares, newest first. Seed: seed/harvest.json.
 */
public final class HarvestRoutes {
    static void register(Backend b) {
        Map<String, Object> seed = b.seed("harvest");
        List<Map<String, Object>> makes = maps(seed.get("makes"));
        List<Map<String, Object>> shares = maps(seed.get("shares"));
        List<Map<String, Object>> enterprises = maps(b.seed("uc").get("enterprises"));

        // imageFileIds: stored file ids in order, comma separated; IMAGE_TEXT keeps the content,
        // any other type (IMAGE_SOUND) the voice's stored file.
        b.route("ms/harvest/saveUserMake.do", r -> {
            String type = str(r.param("fruitType"));
            Map<String, Object> make = new LinkedHashMap<>();
            make.put("makeId", "mk" + (makes.size() + 1));
            make.put("userId", r.requireUser().get("userId"));
            make.put("fruitType", type);
            List<Object> images = new ArrayList<>();
            for (String id : r.param("imageFileIds").split(",")) {
                images.add(FILE + id);
            }
            make.put("images", images);
            if ("IMAGE_TEXT".equals(type)) {
                make.put("content", str(r.param("content")));
            } else {
                make.put("sound", FILE + r.param("soundFileId"));
            }
            make.put("shares", new ArrayList<Object>());
            makes.add(make);
            return view(b, make);
        });

        // Into a column of the user's societies; the make keeps the share too.
        b.route("ms/harvest/shareUserMake.do", r -> {
            Map<String, Object> make = ownMake(makes, r);
            Map<String, Object> u = r.requireUser();
            for (Map<String, Object> s : UcRoutes.enterprisesOf(b, u, enterprises)) {
                if (str(s.get("corpCode")).equals(r.param("corpCode")) && str(s.get("columnId")).equals(r.param("columnId"))) {
                    Map<String, Object> share = pick(s, "corpCode", "columnId");
                    share.put("shareId", "sh" + (shares.size() + 1));
                    share.put("nickName", u.get("nickName"));
                    share.put("faceUrl", u.get("faceUrl"));
                    share.put("text", str(r.param("text")));
                    share.put("coverUrl", ((List<?>) make.get("images")).get(0));
                    share.put("createTime", System.currentTimeMillis());
                    maps(make.get("shares")).add(share);
                    shares.add(share);
                    return null;
                }
            }
            throw new ApiError("你不在这个收获圈中");
        });

        b.route("ms/harvest/getUserMake.do", r -> view(b, ownMake(makes, r)));

        // The shares of the columns (ids comma separated), of one enterprise when corpCode is given.
        b.route("ms/harvest/listShare.do", r -> {
            r.requireUser();
            List<String> columnIds = Arrays.asList(str(r.param("columnIds")).split(","));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> s : shares) {
                if (columnIds.contains(str(s.get("columnId"))) && (blank(r.param("corpCode")) || r.param("corpCode").equals(s.get("corpCode")))) {
                    Map<String, Object> item = pick(s, "shareId", "corpCode", "nickName", "faceUrl", "text", "coverUrl", "createTime");
                    item.put("faceUrl", b.url(s.get("faceUrl")));
                    item.put("coverUrl", b.url(s.get("coverUrl")));
                    out.add(item);
                }
            }
            out.sort(Comparator.comparing(m -> -((Number) m.get("createTime")).longValue()));
            return page(out, r);
        });
    }

    private static final String FILE = "/ms/fileserver/file.do?storedFileId=";

    private static Map<String, Object> ownMake(List<Map<String, Object>> makes, Request r) {
        Object userId = r.requireUser().get("userId");
        for (Map<String, Object> m : makes) {
            if (str(m.get("makeId")).equals(r.param("makeId")) && m.get("userId").equals(userId)) {
                return m;
            }
        }
        throw new ApiError("作品不存在");
    }

    /** The app's HarvestUserMake: cover, parts in order (pictures, text, voice); and the shares. */
    private static Map<String, Object> view(Backend b, Map<String, Object> make) {
        Map<String, Object> out = pick(make, "makeId", "fruitType", "shares");
        List<?> images = (List<?>) make.get("images");
        out.put("coverUrl", b.url(images.get(0)));
        List<Map<String, Object>> rels = new ArrayList<>();
        for (Object image : images) {
            rel(rels, "IMAGE", b.url(image));
        }
        if (!blank(str(make.get("content")))) {
            rel(rels, "TEXT", make.get("content"));
        }
        if (make.get("sound") != null) {
            rel(rels, "SOUND", b.url(make.get("sound")));
        }
        out.put("relList", rels);
        return out;
    }

    private static void rel(List<Map<String, Object>> rels, String type, Object content) {
        Map<String, Object> rel = new LinkedHashMap<>();
        rel.put("relType", type);
        rel.put("content", content);
        rels.add(rel);
    }
}
