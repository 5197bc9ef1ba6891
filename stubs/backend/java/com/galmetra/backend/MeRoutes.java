package com.galmetra.backend;

import static com.galmetra.backend.Backend.blank;
import static com.galmetra.backend.Backend.str;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Me: the user's own details (face, nick name, password) and file uploads.
 */
public final class MeRoutes {
    private static final String UPLOAD = "ms/fileserver/upload.do";
    private static final String FILE = "ms/fileserver/file.do";

    private MeRoutes() {
    }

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
            Map<String, Object> u = r.requireUser();
            String id = r.param("storedFileId");
            if (!files.containsKey(id)) {
                throw new ApiError("文件不存在");
            }
            u.put("faceUrl", signedUrl(b, id));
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

    /**
     * The first part with a filename of the multipart body, as {filename, Content-Type, content as
     * ISO-8859-1 text}; parts run from "--boundary" CRLF to CRLF "--boundary", the last delimiter
     * ends in "--".
     */
    private static String[] filePart(Request r) {
        String type = str(r.header("Content-Type"));
        int at = type.indexOf("boundary=");
        if (!type.startsWith("multipart/form-data") || at < 0) {
            throw new IllegalArgumentException("not a multipart body");
        }
        String delim = "--" + type.substring(at + 9).split(";")[0].trim();
        String body = new String(r.body(), StandardCharsets.ISO_8859_1);
        if (!body.contains("\r\n" + delim + "--")) {
            throw new IllegalArgumentException("multipart body without its closing delimiter");
        }
        int start = body.indexOf(delim);
        while (start >= 0 && !body.startsWith("--", start + delim.length())) {
            int from = start + delim.length() + 2;
            int end = body.indexOf("\r\n" + delim, from);
            int split = body.indexOf("\r\n\r\n", from);
            if (end < 0 || split < 0 || split > end) {
                break;
            }
            String name = null;
            String contentType = null;
            for (String line : body.substring(from, split).split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:") && lower.contains("filename=\"")) {
                    int f = lower.indexOf("filename=\"") + 10;
                    name = line.substring(f, line.indexOf('"', f));
                } else if (lower.startsWith("content-type:")) {
                    contentType = line.substring(13).trim();
                }
            }
            if (name != null) {
                return new String[] {name, contentType, body.substring(split + 4, end)};
            }
            start = end + 2;
        }
        throw new IllegalArgumentException("multipart body without a file part");
    }
}
