// Stand-in for the com.dou361.ijkplayer video player library, which no registry serves: a player that keeps its play list, index and state.
package com.dou361.ijkplayer.widget;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;

import com.dou361.ijkplayer.bean.VideoijkBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A video player over a screen's root view that decodes and draws nothing: it keeps the play list,
 * the current stream index and whether it is playing. The setters return the player for chaining.
 */
public class PlayerView {
    private final List<VideoijkBean> playList = new ArrayList<>();
    private int currentIndex;
    private boolean playing;
    private boolean playingBeforePause;
    private boolean destroyed;

    public PlayerView(Activity activity, View rootView) {
    }

    /** Scaling, top bar, touch gestures and the center button: nothing to draw them on here. */
    public PlayerView setScaleType(int scaleType) {
        return this;
    }

    public PlayerView hideHideTopBar(boolean hide) {
        return this;
    }

    public PlayerView forbidTouch(boolean forbid) {
        return this;
    }

    public PlayerView hideCenterPlayer(boolean hide) {
        return this;
    }

    /** Replaces the play list; the first stream becomes the current one, and playback stops. */
    public PlayerView setPlaySource(List<VideoijkBean> list) {
        playList.clear();
        playList.addAll(list);
        currentIndex = 0;
        playing = false;
        return this;
    }

    /** Makes stream index the current one; an index outside the list is ignored. */
    public PlayerView switchStream(int index) {
        if (index >= 0 && index < playList.size()) {
            currentIndex = index;
        }
        return this;
    }

    public PlayerView startPlay() {
        playing = !destroyed && !playList.isEmpty();
        return this;
    }

    public PlayerView pausePlay() {
        playing = false;
        return this;
    }

    public PlayerView onConfigurationChanged(Configuration newConfig) {
        return this;
    }

    public PlayerView onResume() {
        if (playingBeforePause) {
            playingBeforePause = false;
            startPlay();
        }
        return this;
    }

    public PlayerView onPause() {
        playingBeforePause = playing;
        playing = false;
        return this;
    }

    public PlayerView onDestroy() {
        playing = false;
        destroyed = true;
        return this;
    }
}
