// Stand-in for the com.dou361.ijkplayer video player library, which no registry serves: a player that keeps its play list, index and state.
package com.dou361.ijkplayer.widget;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;

import com.dou361.ijkplayer.bean.VideoijkBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A video player controller over a screen's root view. This stand-in decodes and draws nothing: it
 * keeps the play list, the current stream index and whether it is playing, and its calls change
 * that state the way a player would. The setters return the player so they can be chained.
 */
public class PlayerView {

    private final Activity activity;
    private final View rootView;
    private final List<VideoijkBean> playList = new ArrayList<>();
    private int currentIndex;
    private boolean playing;
    private boolean playingBeforePause;
    private boolean destroyed;
    private int scaleType;
    private boolean topBarHidden;
    private boolean touchForbidden;
    private boolean centerPlayerHidden;
    private int orientation = Configuration.ORIENTATION_UNDEFINED;

    public PlayerView(Activity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
    }

    /** How the picture is scaled into the player's area. */
    public PlayerView setScaleType(int scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public PlayerView hideHideTopBar(boolean hide) {
        this.topBarHidden = hide;
        return this;
    }

    /** Replaces the play list; the current stream becomes the first one, and playback stops. */
    public PlayerView setPlaySource(List<VideoijkBean> list) {
        playList.clear();
        if (list != null) {
            playList.addAll(list);
        }
        currentIndex = 0;
        playing = false;
        return this;
    }

    /** When true, touch gestures (seek, volume, brightness) are ignored. */
    public PlayerView forbidTouch(boolean forbid) {
        this.touchForbidden = forbid;
        return this;
    }

    public PlayerView hideCenterPlayer(boolean hide) {
        this.centerPlayerHidden = hide;
        return this;
    }

    /**
     * Makes stream {@code index} of the play list the current one. An index outside the list is
     * ignored. A player that was playing goes on playing the new stream.
     */
    public PlayerView switchStream(int index) {
        if (index >= 0 && index < playList.size()) {
            currentIndex = index;
        }
        return this;
    }

    /** Plays the current stream; does nothing with an empty play list or after {@link #onDestroy()}. */
    public PlayerView startPlay() {
        if (!destroyed && !playList.isEmpty()) {
            playing = true;
        }
        return this;
    }

    public PlayerView pausePlay() {
        playing = false;
        return this;
    }

    public PlayerView onConfigurationChanged(Configuration newConfig) {
        if (newConfig != null) {
            orientation = newConfig.orientation;
        }
        return this;
    }

    /** Resumes playback if it was playing when {@link #onPause()} paused it. */
    public PlayerView onResume() {
        if (playingBeforePause) {
            playingBeforePause = false;
            startPlay();
        }
        return this;
    }

    /** Pauses playback, remembering whether to resume in {@link #onResume()}. */
    public PlayerView onPause() {
        playingBeforePause = playing;
        playing = false;
        return this;
    }

    /** Stops and releases the player; it plays nothing afterwards. */
    public PlayerView onDestroy() {
        playing = false;
        playingBeforePause = false;
        destroyed = true;
        return this;
    }
}
