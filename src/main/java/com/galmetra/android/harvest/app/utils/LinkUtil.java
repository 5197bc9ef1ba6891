package com.galmetra.android.harvest.app.utils;

/**
 * Links to the server's H5 pages, tagged with the place of the app they are opened from.
 */
public class LinkUtil {
    public static String getFormatLink(String url, String intentFrom) {
        if (url == null) {
            return null;
        }
        return url + (url.contains("?") ? "&" : "?") + "intentFrom=" + intentFrom;
    }
}
