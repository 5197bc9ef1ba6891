/*
 * Sends the detail screen's course requests and routes each answer to ElsDetailPresenter. A detail
 * goes to getCourseInfoSuccess, a select to selectCourseSuccess, and any failure of either to
 * loadFailed.
 */
package com.galmetra.android.harvest.els.model;

import com.galmetra.android.harvest.app.core.engine.engine.ServiceManager;
import com.galmetra.android.harvest.els.api.ElsService;
import com.galmetra.android.harvest.els.presenter.ElsDetailPresenter;
import com.galmetra.android.harvest.society.model.PayModel;

/** Loads a course's detail and selects it; the pay calls are PayModel's. */
public class ElsDetailModel extends PayModel {
    private final ElsDetailPresenter mPresenter;

    public ElsDetailModel(ElsDetailPresenter presenter) {
        super(presenter);
        mPresenter = presenter;
    }

    public void getCourseInfo(String courseId, String corpCode) {
        call(ServiceManager.getService(ElsService.class).getCourseInfo(courseId, corpCode),
                mPresenter::getCourseInfoSuccess, mPresenter::loadFailed);
    }

    public void selectCourse(String courseId, String corpCode) {
        // The select response carries nothing the presenter needs; only its success is passed on.
        call(ServiceManager.getService(ElsService.class).selectCourse(courseId, corpCode),
                v -> mPresenter.selectCourseSuccess(), mPresenter::loadFailed);
    }
}
