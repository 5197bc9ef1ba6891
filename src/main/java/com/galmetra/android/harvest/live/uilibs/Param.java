package com.galmetra.android.harvest.live.uilibs;

import java.io.Serializable;

/**
 * What the watch screen needs to play a VHall room: the room, the viewer and the play settings;
 * watch_type 1 is live, 2 a recording.
 */
public class Param implements Serializable {
    private static final long serialVersionUID = 1L;

    public String watchId;
    public String userName;
    public String userVhallId;
    public String userCustomId;
    public int bufferSecond;
    public int pixel_type;
    public int screenOri;
    public int videoFrameRate;
    public int videoBitrate;
    public int watch_type;
    public String liveType;
    public String summary;
}
