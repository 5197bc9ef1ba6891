package com.galmetra.backend;

import static com.galmetra.backend.Backend.map;
import static com.galmetra.backend.Backend.maps;
import static com.galmetra.backend.Backend.page;
import static com.galmetra.backend.Backend.pick;
import static com.galmetra.backend.Backend.str;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Courses: enterprises' courses, their scos, the user's selected and purchased courses. Seed:
 * seed/els.json (courses by enterprise code, selected course ids by user and enterprise); purchases
 * are PayRoutes' (type COURSE). Each PDF sco's file is served as a PDF of its seeded page count, each
 * AUDIO sco's as a silent WAV of its seeded seconds.
 */
public final class ElsRoutes {
    static void register(Backend b) {
        Map<String, Object> seed = b.seed("els");
        Map<String, Object> courses = map(seed.get("courses"));
        Map<String, Object> selected = map(seed.get("selected"));
        List<Map<String, Object>> enterprises = maps(b.seed("uc").get("enterprises"));

        for (Object list : courses.values()) {
            for (Map<String, Object> c : maps(list)) {
                for (Map<String, Object> sco : maps(c.get("scos"))) {
                    if ("PDF".equals(sco.get("itemType"))) {
                        int pages = ((Number) sco.get("pages")).intValue();
                        b.route(str(sco.get("signedUrl")), r -> new Raw(pdf(pages), "application/pdf"));
                    } else if ("AUDIO".equals(sco.get("itemType"))) {
                        int seconds = ((Number) sco.get("seconds")).intValue();
                        b.route(str(sco.get("signedUrl")), r -> new Raw(wav(seconds), "audio/wav"));
                    }
                }
            }
        }

        b.route("ms/els/listCourse.do", r -> {
            r.requireUser();
            return items(b, page(maps(courses.get(str(r.param("corpCode")))), r));
        });

        b.route("ms/els/listSelectedCourse.do", r -> {
            String corpCode = str(r.param("corpCode"));
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Object id : selectedIds(selected, r.requireUser(), corpCode)) {
                mine.add(course(courses, corpCode, str(id)));
            }
            return items(b, page(mine, r));
        });

        b.route("ms/els/listMyEnterprise.do", r -> UcRoutes.enterprisesOf(b, r.requireUser(), enterprises));

        b.route("ms/els/getCourseInfo.do", r -> {
            Map<String, Object> u = r.requireUser();
            String corpCode = str(r.param("corpCode"));
            Map<String, Object> c = course(courses, corpCode, str(r.param("courseId")));
            Map<String, Object> info = item(b, c);
            info.put("selected", selectedIds(selected, u, corpCode).contains(c.get("courseId")));
            info.put("purchase", isPurchased(b, u, c));
            info.put("summary", c.get("summary"));
            List<Map<String, Object>> scos = new ArrayList<>();
            for (Map<String, Object> sco : maps(c.get("scos"))) {
                Map<String, Object> s = pick(sco, "courseItemId", "itemName", "itemType", "orders", "storedFileName", "resourceId");
                s.put("signedUrl", b.url(sco.get("signedUrl")));
                scos.add(s);
            }
            scos.sort((x, y) -> Long.compare((Long) x.get("orders"), (Long) y.get("orders")));
            info.put("scos", scos);
            return info;
        });

        // A priced course is selected only once bought.
        b.route("ms/els/selectCourse.do", r -> {
            Map<String, Object> u = r.requireUser();
            String corpCode = str(r.param("corpCode"));
            Map<String, Object> c = course(courses, corpCode, str(r.param("courseId")));
            if (((Number) c.get("price")).doubleValue() > 0 && !isPurchased(b, u, c)) {
                throw new ApiError("请先购买课程");
            }
            List<Object> ids = selectedIds(selected, u, corpCode);
            if (!ids.contains(c.get("courseId"))) {
                ids.add(0, c.get("courseId"));
            }
            return null;
        });

        b.route("ms/els/deleteCourse.do", r -> {
            selectedIds(selected, r.requireUser(), str(r.param("corpCode"))).remove(str(r.param("courseId")));
            return null;
        });
    }

    private static Map<String, Object> course(Map<String, Object> courses, String corpCode, String courseId) {
        for (Map<String, Object> c : maps(courses.get(corpCode))) {
            if (courseId.equals(c.get("courseId"))) {
                return c;
            }
        }
        throw new ApiError("课程不存在");
    }

    /** The user's selected course ids of the enterprise, a live list (made empty when absent). */
    @SuppressWarnings("unchecked")
    private static List<Object> selectedIds(Map<String, Object> selected, Map<String, Object> user, String corpCode) {
        Map<String, Object> byCorp = map(selected.computeIfAbsent(str(user.get("userId")), k -> new LinkedHashMap<String, Object>()));
        return (List<Object>) byCorp.computeIfAbsent(corpCode, k -> new ArrayList<Object>());
    }

    private static boolean isPurchased(Backend b, Map<String, Object> user, Map<String, Object> c) {
        return PayRoutes.hasBought(b, str(user.get("userId")), "COURSE", str(c.get("courseId")));
    }

    /** A course as a list item. */
    private static Map<String, Object> item(Backend b, Map<String, Object> c) {
        Map<String, Object> out = pick(c, "courseId", "courseName", "price");
        out.put("coverUrl", b.url(c.get("coverUrl")));
        return out;
    }

    private static List<Map<String, Object>> items(Backend b, List<Map<String, Object>> courses) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : courses) {
            out.add(item(b, c));
        }
        return out;
    }

    /** A silent WAV sound, 8 kHz 8-bit mono. */
    static byte[] wav(int seconds) {
        int size = seconds * 8000;
        ByteBuffer wav = ByteBuffer.allocate(44 + size).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + size).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1)
                .putShort((short) 8).put("data".getBytes(StandardCharsets.US_ASCII)).putInt(size);
        Arrays.fill(wav.array(), 44, 44 + size, (byte) 0x80);
        return wav.array();
    }

    /** A PDF document of blank pages. */
    static byte[] pdf(int pages) {
        List<String> objects = new ArrayList<>();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages; i++) {
            kids.append(i + 3).append(" 0 R ");
        }
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>");
        for (int i = 0; i < pages; i++) {
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] >>");
        }
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.size(); i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.size() + 1)
                .append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
