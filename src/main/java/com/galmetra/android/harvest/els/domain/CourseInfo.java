/*
 * Holds one course as the service returns it. List rows and the detail screen both use this type.
 * On the detail screen, selected, purchase, summary and scos drive the presenter's setup of the
 * cover, price, tabs, select button and play lists.
 */
package com.galmetra.android.harvest.els.domain;

import java.util.List;

/** A course: a list item, and with the user's state, summary and scos its detail. */
public class CourseInfo {
    private String courseId;
    private String courseName;
    private String coverUrl;
    private double price;
    private boolean selected;
    private boolean purchase;
    private CourseSummary summary;
    /**
     * getCourseInfoSuccess iterates this list directly, so a detail response must carry it.
     */
    private List<CourseSco> scos;

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public double getPrice() {
        return price;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isPurchase() {
        return purchase;
    }

    public CourseSummary getSummary() {
        return summary;
    }

    public List<CourseSco> getScos() {
        return scos;
    }
}
