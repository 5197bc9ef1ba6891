package com.galmetra.android.harvest.home.domain;

/**
 * A course recommended on the today tab or shown under an interest label.
 */
public class RecommendItem {
    private String title;
    private String coverUrl;

    public String getTitle() {
        return title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }
}
