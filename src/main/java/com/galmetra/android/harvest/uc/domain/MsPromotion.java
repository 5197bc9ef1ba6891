package com.galmetra.android.harvest.uc.domain;

/**
 * A promotion (start-up ad) of an industry.
 */
public class MsPromotion {
    private String id;
    private String title;
    private String imgUrl;
    private String linkUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
