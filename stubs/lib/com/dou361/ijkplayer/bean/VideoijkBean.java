// Stand-in for the com.dou361.ijkplayer video player library, which no registry serves: one entry of a play list.
package com.dou361.ijkplayer.bean;

/** One playable stream of a {@code PlayerView} play list: a label and the stream's URL. */
public class VideoijkBean {
    private String stream;
    private String url;

    public void setStream(String stream) {
        this.stream = stream;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
