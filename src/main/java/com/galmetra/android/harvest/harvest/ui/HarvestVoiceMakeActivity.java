/*
 * Records one voice clip from the microphone into a fixed AMR file in the app cache, then passes
 * it to the presenter with the chosen pictures as an IMAGE_SOUND make. The record button toggles
 * on mRecorder: when it is null a tap starts recording, and otherwise a tap stops it. Only a
 * completed stop sets mRecorded, so save() refuses until a recording has finished. save() first
 * stops any recording still running, so the file is complete before it is passed on.
 */
package com.galmetra.android.harvest.harvest.ui;

import android.media.MediaRecorder;
import android.os.Bundle;
import android.widget.TextView;

import com.galmetra.android.harvest.app.utils.ActivityUtils;
import com.galmetra.android.zhijing.R;

import java.io.File;

/**
 * 语音制作: pictures with one recorded voice make an IMAGE_SOUND harvest. The record button starts
 * and stops recording; recording again replaces the voice.
 */
public class HarvestVoiceMakeActivity extends HarvestMakeBaseActivity {
    /**
     * Non-null exactly while a recording runs; the click handler uses it as the toggle state.
     */
    private MediaRecorder mRecorder;
    private boolean mRecorded;
    /**
     * Every recording writes this same cache file, so recording again overwrites the previous
     * voice.
     */
    private String mVoicePath;
    private TextView mRecordBtn;

    public HarvestVoiceMakeActivity() {
        super(R.string.harvest_make_voice, R.id.harvest_voice_record_btn, 2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mVoicePath = new File(getCacheDir(), "harvest_voice.amr").getPath();
        mRecordBtn = (TextView) findViewById(R.id.harvest_voice_record_btn);
        mRecordBtn.setOnClickListener(v -> {
            if (mRecorder == null) {
                startRecording();
            } else {
                stopRecording();
            }
        });
    }

    private void startRecording() {
        // Cleared up front because the file is about to be rewritten, so save() must not use it
        // until this new recording is stopped.
        mRecorded = false;
        mRecorder = new MediaRecorder();
        try {
            // The setters follow the order MediaRecorder requires: source, then output format,
            // then encoder and output file, all before prepare().
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mVoicePath);
            mRecorder.prepare();
            mRecorder.start();
            mRecordBtn.setText(R.string.harvest_voice_record_stop);
        } catch (Exception e) {
            // On any failure the recorder is released and nulled, so the next tap tries to start
            // again instead of calling stopRecording().
            mRecorder.release();
            mRecorder = null;
            ActivityUtils.showShortToast(this, R.string.harvest_voice_failed);
        }
    }

    private void stopRecording() {
        mRecorder.stop();
        mRecorder.release();
        mRecorder = null;
        mRecorded = true;
        mRecordBtn.setText(R.string.harvest_voice_record_again);
    }

    @Override
    protected void save() {
        // Stops a recording in progress first, so the file is finished and mRecorded is true
        // before the check below.
        if (mRecorder != null) {
            stopRecording();
        }
        if (mRecorded) {
            mPresenter.saveMake("IMAGE_SOUND", null, mPictures, mVoicePath);
        } else {
            ActivityUtils.showShortToast(this, R.string.harvest_make_no_voice);
        }
    }

    @Override
    protected void onDestroy() {
        // A recorder still running when the screen closes is released here; stopRecording() is not
        // called, so mRecorded is left as it was.
        if (mRecorder != null) {
            mRecorder.release();
        }
        super.onDestroy();
    }
}
