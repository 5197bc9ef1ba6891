package com.galmetra.android.harvest.els.domain;

/**
 * One item of a course's catalogue (VIDEO, AUDIO, PDF or MICRO_CONTENT); videoOrder and audioOrder
 * are its index in the course's video and audio play lists.
 */
public class CourseSco {
    private String courseItemId;
    private String itemName;
    private String itemType;
    private String signedUrl;
    private String storedFileName;
    private String resourceId;
    private int videoOrder;
    private int audioOrder;

    public String getCourseItemId() {
        return courseItemId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemType() {
        return itemType;
    }

    public String getSignedUrl() {
        return signedUrl;
    }

    public String getStoredFileName() {
        return storedFileName;
    }

    public String getResourceId() {
        return resourceId;
    }

    public int getVideoOrder() {
        return videoOrder;
    }

    public void setVideoOrder(int videoOrder) {
        this.videoOrder = videoOrder;
    }

    public int getAudioOrder() {
        return audioOrder;
    }

    public void setAudioOrder(int audioOrder) {
        this.audioOrder = audioOrder;
    }
}
