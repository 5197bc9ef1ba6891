package com.galmetra.android.harvest.home.domain;

/**
 * The topped notice of an enterprise, shown on the today tab.
 */
public class MsSystemNotice {
    private String id;
    private String title;
    private String content;
    private String corpCode;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCorpCode() {
        return corpCode;
    }
}
