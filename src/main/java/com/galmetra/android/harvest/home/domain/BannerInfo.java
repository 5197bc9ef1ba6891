package com.galmetra.android.harvest.home.domain;

/**
 * One banner of the today tab: its type picks the screen it opens.
 */
public class BannerInfo {
    private String type;
    private String linkTitle;
    private String imgUrl;
    private String resourceId;
    private String link;

    public String getType() {
        return type;
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getLink() {
        return link;
    }
}
