/*
 * Relays the my-study screen's requests to ElsMyStudyModel and turns the answers into view
 * updates. The enterprise list is shown or hidden by whether it is empty. Public course pages are
 * shown, hidden or passed on. Every page result, success or failure, ends the matching refresh or
 * load-more. A delete success asks the view to reload.
 */
package com.galmetra.android.harvest.els.presenter;

import com.galmetra.android.harvest.app.business.base.BaseMVPPresenter;
import com.galmetra.android.harvest.app.business.domain.AppErrorInfo;
import com.galmetra.android.harvest.app.mapper.MsEnterpriseSetting;
import com.galmetra.android.harvest.els.domain.CourseInfo;
import com.galmetra.android.harvest.els.model.ElsMyStudyModel;
import com.galmetra.android.harvest.els.view.ElsMyStudyView;
import com.galmetra.android.harvest.home.util.ListUtil;

import java.util.List;

/** My study: the user's enterprises, pages of the selected public courses, deleting a course. */
public class ElsMyStudyPresenter extends BaseMVPPresenter<ElsMyStudyView, ElsMyStudyModel> {

    public ElsMyStudyPresenter(ElsMyStudyView view) {
        attachView(view);
    }

    @Override
    protected ElsMyStudyModel initModel() {
        return new ElsMyStudyModel(this);
    }

    public void loadEnterpriseList() {
        mModel.loadEnterpriseList();
    }

    public void loadEnterpriseListSuccess(List<MsEnterpriseSetting> enterprises) {
        if (ListUtil.isEmptyList(enterprises)) {
            mView.hideEnterpriseList();
        } else {
            mView.showEnterpriseList();
            mView.updataEnterpriseList(enterprises);
        }
    }

    public void loadPublicCourseRecord(int pageNo, int pageSize) {
        mModel.loadPublicCourseRecord(pageNo, pageSize);
    }

    /** Page 1 answers the refresh (no course hides the list); later pages the load-more. */
    public void loadPublicCourseRecordSuccess(int pageNo, List<CourseInfo> courses) {
        // Page 1 with no courses hides the list. Page 3 with no courses leaves the list untouched
        // but still ends the load-more as a success.
        if (pageNo == 1 && ListUtil.isEmptyList(courses)) {
            mView.hidePublicCourseList();
        } else if (ListUtil.isNotEmptyList(courses)) {
            mView.showPublicCourseList();
            mView.updataPublicCourseList(courses);
        }
        loadFinished(pageNo, true);
    }

    public void loadFailed(int pageNo, AppErrorInfo errorInfo) {
        mView.showErrorMessage(errorInfo);
        loadFinished(pageNo, false);
    }

    /**
     * Only page 1 ends the refresh; any other page number ends a load-more.
     */
    private void loadFinished(int pageNo, boolean success) {
        if (pageNo == 1) {
            mView.refreshSuccess(success);
        } else {
            mView.loadMoreSuccess(success);
        }
    }

    public void deleteCourse(String courseId, String corpCode) {
        mModel.deleteCourse(courseId, corpCode);
    }

    public void deleteCourseSuccess() {
        // The deleted course is not removed here; the view's refreshData reloads the screen.
        mView.refreshData();
    }

    public void showError(AppErrorInfo errorInfo) {
        mView.showErrorMessage(errorInfo);
    }
}
