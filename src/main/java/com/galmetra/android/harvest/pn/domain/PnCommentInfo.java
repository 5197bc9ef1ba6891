package com.galmetra.android.harvest.pn.domain;

/**
 * One comment of a discussed object (a notice, a course), as listDiscuss answers it.
 */
public class PnCommentInfo {
    private String userName;
    private String faceUrl;
    private String contentPreview;
    private Long createTime;

    public String getUserName() {
        return userName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getContentPreview() {
        return contentPreview;
    }

    public Long getCreateTime() {
        return createTime;
    }
}
