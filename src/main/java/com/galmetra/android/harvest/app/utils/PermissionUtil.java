package com.galmetra.android.harvest.app.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission checks: a check that finds one missing asks for the missing ones with the
 * given request code, and the activity's onRequestPermissionsResult goes on from there.
 */
public class PermissionUtil {
    public static boolean isPermissionsGranted(String[] permissions, int requestCode, Activity activity) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        return false;
    }

    public static boolean isGrantCameraPermission(int requestCode, Activity activity) {
        return isPermissionsGranted(new String[]{Manifest.permission.CAMERA}, requestCode, activity);
    }

    /** True when every answer is a grant (and there is at least one). */
    public static boolean isUserAllGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
