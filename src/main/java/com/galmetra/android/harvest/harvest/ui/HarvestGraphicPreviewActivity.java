/*
 * Builds a preview from the graphic_list extra: Gson parses the JSON array of make parts, and each
 * part becomes a view appended in order. IMAGE parts become images, SOUND parts become a
 * tap-to-play text, and any other type shows its content as text. Only one MediaPlayer exists at a
 * time; it is released before each new play and when the screen is destroyed.
 */
package com.galmetra.android.harvest.harvest.ui;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetra.android.harvest.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.harvest.app.utils.ActivityUtils;
import com.galmetra.android.harvest.app.utils.ImageLoader;
import com.galmetra.android.harvest.harvest.domain.HarvestMakeRel;
import com.galmetra.android.zhijing.R;
import com.google.gson.Gson;

/**
 * Shows a make's parts from the graphic_list JSON, top to bottom: pictures, text, and a voice that
 * plays on a tap.
 */
public class HarvestGraphicPreviewActivity extends BaseAppCompatActivity {
    /**
     * Player for the last tapped voice, or null.
     */
    private MediaPlayer mPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.harvest_preview_activity);
        findViewById(R.id.return_btn).setOnClickListener(v -> finish());
        LinearLayout content = (LinearLayout) findViewById(R.id.harvest_preview_content);
        // The array order becomes the on-screen order.
        for (HarvestMakeRel rel : new Gson().fromJson(getIntent().getStringExtra("graphic_list"), HarvestMakeRel[].class)) {
            if ("IMAGE".equals(rel.getRelType())) {
                ImageView iv = new ImageView(this);
                // Keeps the image's aspect ratio within the view's bounds.
                iv.setAdjustViewBounds(true);
                ImageLoader.setImageView(iv, rel.getContent(), R.drawable.app_image_default_cover_big, this);
                content.addView(iv);
                continue;
            }
            TextView tv = new TextView(this);
            tv.setPadding(0, 24, 0, 24);
            content.addView(tv);
            // Any relType other than IMAGE or SOUND, TEXT included, is shown as plain text.
            if ("SOUND".equals(rel.getRelType())) {
                tv.setId(R.id.harvest_preview_voice_play_btn);
                tv.setText(R.string.harvest_voice_play);
                // Each lambda captures its own rel, so every button plays its own URL.
                tv.setOnClickListener(v -> play(rel.getContent()));
            } else {
                tv.setText(rel.getContent());
            }
        }
    }

    private void play(String url) {
        // Frees any earlier player first, so voices never overlap.
        releasePlayer();
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(url);
            // Playback starts only once async preparation finishes, keeping the UI thread free;
            // tapping again before then replaces the player.
            mPlayer.setOnPreparedListener(MediaPlayer::start);
            mPlayer.prepareAsync();
        } catch (Exception e) {
            // Setting the data source can throw, e.g. for a bad URL; the user then gets a toast
            // instead of playback.
            ActivityUtils.showShortToast(this, R.string.harvest_voice_failed);
        }
    }

    private void releasePlayer() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player so a voice does not keep playing after the screen closes.
        releasePlayer();
        super.onDestroy();
    }
}
