package com.galmetra.android.harvest.harvest.util;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Plays one voice of a list of voice urls at a time with a MediaPlayer and keeps the optional play
 * button icon, seek bar and time texts in step with it.
 */
public class VoicePlayerUtil {

    /** Told when a voice is asked for, when it is ready, when it ended, and when it cannot be played. */
    public interface OnPlayListener {
        void onSourceError(int source);

        void onStartPlay(int index);

        void onPrepared();

        void onPlayCompleted();
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTicker = this::tick;
    private List<String> mVoiceList = new ArrayList<>();
    private MediaPlayer mPlayer;
    private boolean mPrepared;
    private int mIndex = -1;
    private boolean mAutoPlay;
    private Button mPlayBtn;
    private int mPlayingIcon;
    private int mPausedIcon;
    private SeekBar mSeekBar;
    private TextView mProgressTv;
    private TextView mDurationTv;
    private OnPlayListener mListener;

    public void setVoiceList(List<String> voiceList) {
        mVoiceList = voiceList;
    }

    /** When true a voice starts as soon as it is prepared; otherwise it waits for {@link #play()}. */
    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    /** The button shows playingIcon while a voice plays, pausedIcon otherwise. */
    public void setPlayBtn(Button playBtn, int playingIcon, int pausedIcon) {
        mPlayBtn = playBtn;
        mPlayingIcon = playingIcon;
        mPausedIcon = pausedIcon;
        updateViews();
    }

    /** The bar shows the progress; dragging it seeks. */
    public void setSeekBar(SeekBar seekBar) {
        mSeekBar = seekBar;
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser && mPrepared) {
                    mPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    public void setVoiceCurrentProgressTv(TextView progressTv) {
        mProgressTv = progressTv;
    }

    public void setVoiceDurationTv(TextView durationTv) {
        mDurationTv = durationTv;
    }

    public void setOnPlayListener(OnPlayListener listener) {
        mListener = listener;
    }

    /** Plays the voice at index from its start; an index outside the list is ignored. */
    public void play(int index) {
        if (index < 0 || index >= mVoiceList.size()) {
            return;
        }
        release();
        mIndex = index;
        mListener.onStartPlay(index);
        mPlayer = new MediaPlayer();
        mPlayer.setOnPreparedListener(mp -> {
            mPrepared = true;
            mListener.onPrepared();
            if (mAutoPlay) {
                play();
            } else {
                updateViews();
            }
        });
        mPlayer.setOnCompletionListener(mp -> {
            updateViews();
            mListener.onPlayCompleted();
        });
        mPlayer.setOnErrorListener((mp, what, extra) -> {
            sourceError(index);
            return true;
        });
        try {
            mPlayer.setDataSource(mVoiceList.get(index));
            mPlayer.prepareAsync();
        } catch (Exception e) {
            sourceError(index);
        }
    }

    /** Goes on with the current voice, or starts the first one when none was asked for yet. */
    public void play() {
        if (mPrepared) {
            mPlayer.start();
            mHandler.removeCallbacks(mTicker);
            mTicker.run();
        } else if (mPlayer == null) {
            play(Math.max(mIndex, 0));
        }
    }

    public void pause() {
        if (isPlaying()) {
            mPlayer.pause();
        }
        updateViews();
    }

    public boolean isPlaying() {
        return mPrepared && mPlayer.isPlaying();
    }

    /** Stops and frees the player; {@link #play(int)} makes a new one. */
    public void release() {
        mHandler.removeCallbacks(mTicker);
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mPrepared = false;
        updateViews();
    }

    private void sourceError(int index) {
        release();
        mListener.onSourceError(index);
    }

    private void tick() {
        updateViews();
        if (isPlaying()) {
            mHandler.postDelayed(mTicker, 500);
        }
    }

    private void updateViews() {
        if (mPlayBtn != null) {
            mPlayBtn.setBackgroundResource(isPlaying() ? mPlayingIcon : mPausedIcon);
        }
        int position = mPrepared ? mPlayer.getCurrentPosition() : 0;
        int duration = mPrepared ? mPlayer.getDuration() : 0;
        if (mSeekBar != null) {
            mSeekBar.setMax(duration);
            mSeekBar.setProgress(position);
        }
        if (mProgressTv != null) {
            mProgressTv.setText(time(position));
        }
        if (mDurationTv != null) {
            mDurationTv.setText(time(duration));
        }
    }

    private static String time(int millis) {
        int seconds = Math.max(millis, 0) / 1000;
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
