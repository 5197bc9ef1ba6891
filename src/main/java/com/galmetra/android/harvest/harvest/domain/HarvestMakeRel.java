package com.galmetra.android.harvest.harvest.domain;

/**
 * One part of a make: relType IMAGE or SOUND with the file's URL as content, or TEXT with the text.
 */
public class HarvestMakeRel {
    private String relType;
    private String content;

    public String getRelType() {
        return relType;
    }

    public String getContent() {
        return content;
    }
}
