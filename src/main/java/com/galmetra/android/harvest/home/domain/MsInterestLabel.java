package com.galmetra.android.harvest.home.domain;

import java.util.List;

/**
 * An interest label of the user's industry with some of its courses.
 */
public class MsInterestLabel {
    private String labelId;
    private String labelName;
    private List<RecommendItem> courseList;

    public String getLabelId() {
        return labelId;
    }

    public String getLabelName() {
        return labelName;
    }

    public List<RecommendItem> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<RecommendItem> courseList) {
        this.courseList = courseList;
    }
}
