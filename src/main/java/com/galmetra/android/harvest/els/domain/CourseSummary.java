/*
 * Carries a course's lecturer and description, and is Serializable so ElsDetailSummaryFragment can
 * keep it in its arguments Bundle.
 */
package com.galmetra.android.harvest.els.domain;

import java.io.Serializable;

/** A course's summary page: its lecturer and description. */
public class CourseSummary implements Serializable {
    private static final long serialVersionUID = 1L;

    private String lecturer;
    private String description;

    public String getLecturer() {
        return lecturer;
    }

    public String getDescription() {
        return description;
    }
}
