package com.galmetra.android.harvest.me.util;

/**
 * Version name comparison.
 */
public class VersionUtil {
    /**
     * True when the latest dotted version is newer than the current one, part by part as numbers
     * ("1.10.0" is newer than "1.9.3"; a missing part counts as 0).
     */
    public static boolean checkHasUpdate(String currentVersion, String latestVersion) {
        if (latestVersion == null || latestVersion.trim().isEmpty()) {
            return false;
        }
        String[] current = currentVersion == null ? new String[0] : currentVersion.trim().split("\\.");
        String[] latest = latestVersion.trim().split("\\.");
        for (int i = 0; i < Math.max(current.length, latest.length); i++) {
            int c = i < current.length ? toNumber(current[i]) : 0;
            int l = i < latest.length ? toNumber(latest[i]) : 0;
            if (l != c) {
                return l > c;
            }
        }
        return false;
    }

    private static int toNumber(String part) {
        String digits = part.replaceAll("[^0-9].*$", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
