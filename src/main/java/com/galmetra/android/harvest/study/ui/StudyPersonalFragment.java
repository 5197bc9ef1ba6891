/*
 * Reuses StudyEnterPriseFragment with ElsMyStudyModel.PUBLIC_CODE as its corp code. It swaps the
 * request for listSelectedCourse and marks opened courses with isFromSelectedCourse instead of
 * isFromEnterpriseCourse, while loading, the page size and click handling come from the parent.
 */
package com.galmetra.android.harvest.study.ui;

import android.content.Intent;

import com.galmetra.android.harvest.app.business.domain.ResponseModel;
import com.galmetra.android.harvest.els.api.ElsService;
import com.galmetra.android.harvest.els.domain.CourseInfo;
import com.galmetra.android.harvest.els.model.ElsMyStudyModel;

import java.util.List;

import rx.Observable;

/** The user's selected public courses; a course opens ElsDetailActivity as a selected one. */
public class StudyPersonalFragment extends StudyEnterPriseFragment {

    public static StudyPersonalFragment newInstance() {
        return withCorpCode(new StudyPersonalFragment(), ElsMyStudyModel.PUBLIC_CODE);
    }

    @Override
    protected Observable<ResponseModel<List<CourseInfo>>> loadCourses(ElsService service) {
        // Requests the same first page of up to PAGE_SIZE courses as the parent.
        return service.listSelectedCourse(getCorpCode(), 1, PAGE_SIZE);
    }

    @Override
    protected void putCourseExtras(Intent intent) {
        intent.putExtra("isFromSelectedCourse", true);
    }
}
