package com.galmetra.android.harvest.harvest.domain;

/**
 * A make shared into a society's column: the sharer, the text and the make's cover.
 */
public class HarvestShare {
    private String shareId;
    private String corpCode;
    private String nickName;
    private String faceUrl;
    private String text;
    private String coverUrl;

    public String getShareId() {
        return shareId;
    }

    public String getCorpCode() {
        return corpCode;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getText() {
        return text;
    }

    public String getCoverUrl() {
        return coverUrl;
    }
}
