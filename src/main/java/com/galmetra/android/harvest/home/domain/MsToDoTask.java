package com.galmetra.android.harvest.home.domain;

/**
 * A task the user still has to do (modelType EXAM, SURVEY, EVAL, MICRO, ...).
 */
public class MsToDoTask {
    private String modelType;
    private String resourceId;
    private String title;
    private String coverUrl;

    public String getModelType() {
        return modelType;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }
}
