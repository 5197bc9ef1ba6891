/*
 * Starts the three steps of choosing a head picture with startActivityForResult, so the caller's
 * onActivityResult tells them apart by request code: 200 for the camera, 300 for the album and 500
 * for the crop screen. A camera picture is already at the path given to openCamera and goes to
 * cropping by that path. An album pick comes back as a content Uri and is first copied to a file
 * in the image disk cache, so the crop screen gets a file path in both cases, tagged with its
 * source.
 */
package com.galmetra.android.harvest.me.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.galmetra.android.harvest.app.utils.AppPathUtil;
import com.galmetra.android.harvest.me.ui.MeCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Picks a head picture: the camera (request 200), the system album (300) and the crop screen (500).
 */
public class MeUtil {

    /** The camera writes its picture to path. */
    public void openCamera(Activity activity, String path) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes the full picture to this file, and the caller keeps the same path
        // to crop it later.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
        activity.startActivityForResult(intent, 200);
    }

    public void openSystemAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, 300);
    }

    /** Copies the album's picked picture into the image cache and crops the copy. */
    public void systemAlbumJumpToCropActivity(Activity activity, Intent data) {
        // A random UUID with its dashes removed gives a 32-character name, so one copy doesn't
        // overwrite another in the cache directory.
        File copy = new File(AppPathUtil.getImageDiskCacheDir(activity), UUID.randomUUID().toString().replace("-", ""));
        try (InputStream in = activity.getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buf = new byte[8192];
            // Copies in 8 KB blocks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } catch (Exception e) {
            // Any exception while opening or copying, such as a null data intent, returns here
            // without starting the crop screen and without telling the caller.
            return;
        }
        startCrop(activity, copy.getPath(), MeCropActivity.SYSTEM_ALBUM);
    }

    /** Crops a picture the camera took. */
    public void openCropActivity(Activity activity, String path) {
        startCrop(activity, path, MeCropActivity.CAMERA);
    }

    private void startCrop(Activity activity, String path, String source) {
        Intent intent = new Intent(activity, MeCropActivity.class);
        intent.putExtra(MeCropActivity.PATH, path);
        intent.putExtra(MeCropActivity.SOURCE, source);
        // Request 500 returns to the same activity after cropping.
        activity.startActivityForResult(intent, 500);
    }
}
