package com.galmetra.backend;

import static com.galmetra.backend.Backend.blank;
import static com.galmetra.backend.Backend.map;
import static com.galmetra.backend.Backend.maps;
import static com.galmetra.backend.Backend.pick;
import static com.galmetra.backend.Backend.str;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * User center: login, registration with SMS codes, invite codes, the current user, enterprises,
 * promotions, app versions. Seed: seed/uc.json.
 */
public final class UcRoutes {
    /** The latest SMS code per mobile; shared by the backends of this JVM. */
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    /** The latest SMS code sent to this mobile, or null; what the user reads off the SMS. */
    public static String latestCode(String mobile) {
        return CODES.get(mobile);
    }

    static void register(Backend b) {
        Map<String, Object> seed = b.seed("uc");
        List<Map<String, Object>> users = maps(seed.get("users"));
        List<Map<String, Object>> enterprises = maps(seed.get("enterprises"));
        List<Map<String, Object>> promotions = maps(seed.get("promotions"));
        Map<String, Object> versions = map(seed.get("appVersions"));

        b.route("ms/login/login.do", r -> {
            Map<String, Object> u = findUser(users, str(r.param("loginName")));
            if (u == null || !str(u.get("password")).equals(r.param("password"))) {
                throw new ApiError("用户名或密码错误");
            }
            r.login(u);
            return str(u.get("userId"));
        });

        // The SMS stand-in: the code goes to the console; only the latest code of a mobile counts.
        b.route("ms/login/getValidateCode.do", r -> {
            String mobile = str(r.param("mobile")).trim();
            if (!mobile.matches("\\d{11}")) {
                throw new ApiError("请输入正确的手机号");
            }
            String code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
            CODES.put(mobile, code);
            System.out.println("SMS code for " + mobile + ": " + code);
            return null;
        });

        // Checks the latest code of the mobile (used up on success); answers the new userId.
        b.route("ms/login/registerNewUser.do", r -> {
            String mobile = str(r.param("mobile")).trim();
            if (!str(r.param("identifyCode")).trim().equals(CODES.get(mobile))) {
                throw new ApiError("验证码错误");
            }
            if (findUser(users, mobile) != null) {
                throw new ApiError("该手机号已注册");
            }
            CODES.remove(mobile);
            Map<String, Object> u = new LinkedHashMap<>();
            u.put("userId", "u" + (2001 + users.size()));
            for (String key : new String[] {"loginName", "mobile", "userName", "nickName"}) {
                u.put(key, mobile);
            }
            u.put("password", r.param("password"));
            u.put("faceUrl", "");
            u.put("industryCode", str(r.param("industryCode")).trim());
            u.put("corpCodes", new ArrayList<Object>());
            users.add(u);
            return u.get("userId");
        });

        // Sets the password of a registered mobile with its latest code (used up on success).
        b.route("ms/login/forgetPassword.do", r -> {
            String mobile = str(r.param("mobile")).trim();
            Map<String, Object> u = findUser(users, mobile);
            if (u == null) {
                throw new ApiError("该手机号未注册");
            }
            if (!str(r.param("identifyCode")).trim().equals(CODES.get(mobile))) {
                throw new ApiError("验证码错误");
            }
            CODES.remove(mobile);
            u.put("password", r.param("password"));
            return null;
        });

        b.route("ms/login/isAdminUser.do", r -> Boolean.TRUE.equals(r.requireUser().get("admin")));

        b.route("ms/login/joinIndustry.do", r -> {
            r.requireUser().put("industryCode", str(r.param("industryCode")).trim());
            return null;
        });

        // What the user follows: the user's enterprises (id, name); their columns (columnId, columnName).
        b.route("ms/newIndex/loadMyAttention.do", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> s : enterprisesOf(b, r.requireUser(), enterprises)) {
                Map<String, Object> focus = new LinkedHashMap<>();
                focus.put("id", s.get("corpCode"));
                focus.put("name", s.get("enterpriseName"));
                out.add(focus);
            }
            return out;
        });

        b.route("ms/column/userAttentionColumnList.do", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> s : enterprisesOf(b, r.requireUser(), enterprises)) {
                out.add(pick(s, "columnId", "columnName"));
            }
            return out;
        });

        // Joins the session's user to the enterprise of the code; true when its industry is new to
        // the user (neither the user's own industry nor one of an enterprise already joined).
        b.route("ms/login/joinCorpByInviteCode.do", r -> {
            Map<String, Object> u = r.requireUser();
            String code = str(r.param("inviteCode")).trim();
            Map<String, Object> corp = null;
            for (Map<String, Object> e : enterprises) {
                if (code.equalsIgnoreCase(str(e.get("inviteCode")))) {
                    corp = e;
                }
            }
            if (corp == null) {
                throw new ApiError("邀请码无效，请核对后重新输入");
            }
            List<Object> industries = new ArrayList<>();
            industries.add(str(u.get("industryCode")));
            for (Map<String, Object> s : enterprisesOf(b, u, enterprises)) {
                industries.add(str(s.get("industryCode")));
            }
            List<Object> codes = new ArrayList<>((List<?>) u.get("corpCodes"));
            if (!codes.contains(corp.get("corpCode"))) {
                codes.add(corp.get("corpCode"));
            }
            u.put("corpCodes", codes);
            return !industries.contains(str(corp.get("industryCode")));
        });

        b.route("ms/login/getCurrentUserVO.do", r -> {
            Map<String, Object> u = r.requireUser();
            Map<String, Object> info = pick(u, "userId", "loginName", "userName", "nickName", "mobile");
            info.put("faceUrl", b.url(u.get("faceUrl")));
            List<Map<String, Object>> mine = enterprisesOf(b, u, enterprises);
            info.put("corpCode", mine.isEmpty() ? "" : mine.get(0).get("corpCode"));
            info.put("industryCode", u.get("industryCode"));
            info.put("enterprises", mine);
            return info;
        });

        b.route("ms/newIndex/getEnterpriseSetting.do", r -> {
            for (Map<String, Object> e : enterprises) {
                if (str(e.get("corpCode")).equals(r.param("corpCode"))) {
                    return setting(b, e);
                }
            }
            throw new ApiError("企业不存在");
        });

        // With industryId: the user's enterprises of that industry.
        b.route("ms/newIndex/loadRelEnterpriseSettings.do", r -> {
            String industryId = r.param("industryId");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> s : enterprisesOf(b, r.requireUser(), enterprises)) {
                if (blank(industryId) || industryId.equals(s.get("industryCode"))) {
                    out.add(s);
                }
            }
            return out;
        });

        // The industry's promotions; the client's type parameter does not narrow them.
        b.route("ms/mobile/getPromotionList.do", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : promotions) {
                if (str(p.get("industryCode")).equals(r.param("industryCode"))) {
                    Map<String, Object> item = pick(p, "id", "title", "imgUrl", "linkUrl", "type");
                    item.put("imgUrl", b.url(p.get("imgUrl")));
                    item.put("linkUrl", b.url(p.get("linkUrl")));
                    out.add(item);
                }
            }
            return out;
        });

        // Unknown appCode: data null (the app drops a null version). osFlag is not distinguished.
        b.route("ms/newIndex/getAppVersionInfo.do", r -> {
            Object v = versions.get(str(r.param("appCode")));
            if (v == null) {
                return null;
            }
            Map<String, Object> out = pick(map(v), "version", "downloadUrl", "description", "forceUpdate");
            out.put("downloadUrl", b.url(out.get("downloadUrl")));
            return out;
        });
    }

    /** The user whose mobile or login name this is, or null. */
    static Map<String, Object> findUser(List<Map<String, Object>> users, String name) {
        for (Map<String, Object> u : users) {
            if (name.equals(u.get("mobile")) || name.equals(u.get("loginName"))) {
                return u;
            }
        }
        return null;
    }

    /** The user's enterprises (seed field corpCodes, in order) as settings. */
    static List<Map<String, Object>> enterprisesOf(Backend b, Map<String, Object> user, List<Map<String, Object>> enterprises) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object code : (List<?>) user.get("corpCodes")) {
            for (Map<String, Object> e : enterprises) {
                if (str(code).equals(e.get("corpCode"))) {
                    out.add(setting(b, e));
                }
            }
        }
        return out;
    }

    /** An enterprise as the app's MsEnterpriseSetting (the invite code stays on the server). */
    static Map<String, Object> setting(Backend b, Map<String, Object> e) {
        Map<String, Object> s = pick(e, "corpCode", "enterpriseName", "logoUrl", "industryCode", "industryName", "columnId", "columnName", "description");
        s.put("logoUrl", b.url(e.get("logoUrl")));
        return s;
    }
}
