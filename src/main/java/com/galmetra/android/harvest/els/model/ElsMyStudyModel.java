/*
 * Issues the my-study requests and reports each result to ElsMyStudyPresenter. Public course pages
 * are always requested under PUBLIC_CODE. The page number goes to both the success and failure
 * callbacks, so the presenter can tell a refresh from a load-more.
 */
package com.galmetra.android.harvest.els.model;

import com.galmetra.android.harvest.app.business.base.BaseMVPModel;
import com.galmetra.android.harvest.app.core.engine.engine.ServiceManager;
import com.galmetra.android.harvest.els.api.ElsService;
import com.galmetra.android.harvest.els.presenter.ElsMyStudyPresenter;

/** Loads my study's enterprises and selected public courses, and deletes a selected course. */
public class ElsMyStudyModel extends BaseMVPModel {
    /** The code of the public enterprise, whose courses are the user's public courses. */
    public static final String PUBLIC_CODE = "harvest_public";

    private final ElsMyStudyPresenter mPresenter;

    public ElsMyStudyModel(ElsMyStudyPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * The service is looked up at each call rather than held in a field.
     */
    private ElsService service() {
        return ServiceManager.getService(ElsService.class);
    }

    public void loadEnterpriseList() {
        call(service().listMyEnterprise(), mPresenter::loadEnterpriseListSuccess, mPresenter::showError);
    }

    public void loadPublicCourseRecord(int pageNo, int pageSize) {
        call(service().listSelectedCourse(PUBLIC_CODE, pageNo, pageSize),
                courses -> mPresenter.loadPublicCourseRecordSuccess(pageNo, courses), e -> mPresenter.loadFailed(pageNo, e));
    }

    public void deleteCourse(String courseId, String corpCode) {
        // A delete success carries no data; the presenter answers by reloading the screen.
        call(service().deleteCourse(courseId, corpCode), v -> mPresenter.deleteCourseSuccess(), mPresenter::showError);
    }
}
