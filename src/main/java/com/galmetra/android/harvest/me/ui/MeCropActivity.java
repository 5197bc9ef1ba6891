/*
 * Crops the picture at the PATH extra to its centred square and shows it. The again button answers
 * the source so the caller can pick again. The done button saves the square as a JPEG in the image
 * disk cache and answers the file's path. A picture that cannot be read leaves mSquare null, and
 * done then only shows a failure toast.
 */
package com.galmetra.android.harvest.me.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetra.android.harvest.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.harvest.app.utils.ActivityUtils;
import com.galmetra.android.harvest.app.utils.AppPathUtil;
import com.galmetra.android.harvest.app.utils.ImageCompressUtil;
import com.galmetra.android.zhijing.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Crops a picture to its centred square and answers MODIFY_PORTRAIT (the saved file's path), or
 * RETURN_TYPE (its source, SYSTEM_ALBUM or CAMERA) when the user asks to pick again.
 */
public class MeCropActivity extends BaseAppCompatActivity {
    public static final String PATH = "PHOTO_PATH";
    public static final String SOURCE = "SOURCE";
    public static final String SYSTEM_ALBUM = "SYSTEM_ALBUM";
    public static final String CAMERA = "CAMERA";

    /**
     * Kept so the done button saves exactly the square shown; null when the picture could not be
     * decoded.
     */
    private Bitmap mSquare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_crop_activity);
        final String source = getIntent().getStringExtra(SOURCE);
        // A missing PATH or an undecodable file leaves mSquare null; the image view then shows
        // nothing.
        mSquare = centredSquare(getIntent().getStringExtra(PATH));
        ((ImageView) findViewById(R.id.me_crop_iv)).setImageBitmap(mSquare);
        findViewById(R.id.return_btn).setOnClickListener(v -> finish());
        TextView again = (TextView) findViewById(R.id.me_crop_again_btn);
        // Any source other than CAMERA, null included, gets the album wording.
        again.setText(CAMERA.equals(source) ? R.string.me_crop_camera_again : R.string.me_crop_album_again);
        again.setOnClickListener(v -> answer("RETURN_TYPE", source));
        findViewById(R.id.me_crop_done_btn).setOnClickListener(v -> {
            String path = save();
            // A null path means there was no square or the write failed, so the screen stays open
            // for another try.
            if (path == null) {
                ActivityUtils.showShortToast(MeCropActivity.this, R.string.me_crop_failed);
            } else {
                answer("MODIFY_PORTRAIT", path);
            }
        });
    }

    /**
     * Every answer is RESULT_OK with a single extra; the key tells the caller which case it is.
     */
    private void answer(String key, String value) {
        setResult(RESULT_OK, new Intent().putExtra(key, value));
        finish();
    }

    /** The picture scaled down and cut to its centred square, or null when it is no picture. */
    private static Bitmap centredSquare(String path) {
        // The picture is compressed first and then decoded, so the square is cut from the smaller
        // image.
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeStream(ImageCompressUtil.compressImage(path));
        if (bitmap == null) {
            return null;
        }
        // The side is the shorter edge and the offsets centre it; e.g. 400x300 gives side 300, x
        // offset (400-300)/2 = 50, y offset 0.
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
    }

    private String save() {
        if (mSquare == null) {
            return null;
        }
        // A random UUID without hyphens makes each save a new file, so earlier crops are not
        // overwritten.
        File file = new File(AppPathUtil.getImageDiskCacheDir(this), UUID.randomUUID().toString().replace("-", "") + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90; the stream is closed by try-with-resources even if compress
            // fails.
            mSquare.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getPath();
        } catch (Exception e) {
            return null;
        }
    }
}
