package com.galmetra.backend;

import static com.galmetra.backend.Backend.blank;
import static com.galmetra.backend.Backend.str;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Me: the user's own details (face, nick name, password) and file uploads.
 */
public final class MeRoutes {
    private static final String UPLOAD = "ms/fileserver/upload.do";
    private static final String FILE = "ms/fileserver/file.do";
    private static final Pattern FILE_NAME = Pattern.compile("(?i)content-disposition:[^\r\n]*filename=\"([^\"]*)\"");
    private static final Pattern CONTENT_TYPE = Pattern.compile("(?i)content-type:([^\r\n]*)");

    static void register(Backend b) {
        // storedFileId -> the uploaded bytes and their Content-Type.
        Map<String, Raw> files = new LinkedHashMap<>();

        Handler uploadUrl = r -> {
            r.requireUser();
            return b.url("/" + UPLOAD);
        };
        b.route("ms/fileserver/getImgUploadUrl.do", uploadUrl);
        b.route("ms/fileserver/getAudioUploadUrl.do", uploadUrl);

        // Answers the FileUploadResult JSON itself (no envelope); a body it cannot read is an HTTP 500.
        b.route(UPLOAD, r -> {
            String[] part = filePart(r);
            String id = "f" + (files.size() + 1);
            files.put(id, new Raw(part[2].getBytes(StandardCharsets.ISO_8859_1), blank(part[1]) ? "application/octet-stream" : part[1]));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("storedFileId", id);
            out.put("signedUrl", signedUrl(b, id));
            out.put("fileName", part[0]);
            return new Raw(Backend.GSON.toJson(out).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        });

        b.route(FILE, r -> {
            Raw file = files.get(r.param("storedFileId"));
            if (file == null) {
                throw new ApiError("文件不存在");
            }
            return file;
        });

        b.route("ms/uc/updateUserFace.do", r -> {
            r.requireUser().put("faceUrl", signedUrl(b, r.param("storedFileId")));
            return null;
        });

        b.route("ms/login/saveBgImage.do", r -> {
            Map<String, Object> u = r.requireUser();
            if (!files.containsKey(r.param("storedFileId"))) {
                throw new ApiError("文件不存在");
            }
            u.put("bgImageUrl", signedUrl(b, r.param("storedFileId")));
            return null;
        });

        b.route("ms/uc/updateUserNickName.do", r -> {
            Map<String, Object> u = r.requireUser();
            String name = str(r.param("nickName")).trim();
            if (name.isEmpty()) {
                throw new ApiError("昵称不能为空");
            }
            u.put("nickName", name);
            return null;
        });

        b.route("ms/uc/modifyUserPassword.do", r -> {
            Map<String, Object> u = r.requireUser();
            if (!str(u.get("password")).equals(r.param("oldPassword"))) {
                throw new ApiError("原密码错误");
            }
            if (blank(r.param("password"))) {
                throw new ApiError("新密码不能为空");
            }
            u.put("password", r.param("password"));
            return null;
        });
    }

    private static String signedUrl(Backend b, String id) {
        return b.url("/" + FILE + "?storedFileId=" + id);
    }

    /** The first file part of the multipart body, as {filename, Content-Type, content as ISO-8859-1 text}. */
    private static String[] filePart(Request r) {
        String type = str(r.header("Content-Type"));
        String delim = "\r\n--" + type.substring(type.indexOf("boundary=") + 9).split(";")[0].trim();
        String body = "\r\n" + new String(r.body(), StandardCharsets.ISO_8859_1);
        for (String part : body.split(Pattern.quote(delim))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = FILE_NAME.matcher(split < 0 ? "" : part.substring(0, split));
            if (name.find()) {
                Matcher contentType = CONTENT_TYPE.matcher(part.substring(0, split));
                return new String[] {name.group(1), contentType.find() ? contentType.group(1).trim() : null, part.substring(split + 4)};
            }
        }
        throw new IllegalArgumentException("multipart body without a file part");
    }
}
