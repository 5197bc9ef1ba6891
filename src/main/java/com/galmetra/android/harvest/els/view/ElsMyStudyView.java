/*
 * Lets ElsMyStudyPresenter drive the my-study screen: showing, hiding and filling the enterprise
 * and public course lists, and ending a refresh or load-more with its success flag.
 */
package com.galmetra.android.harvest.els.view;

import com.galmetra.android.harvest.app.business.base.BaseMVPView;
import com.galmetra.android.harvest.app.mapper.MsEnterpriseSetting;
import com.galmetra.android.harvest.els.domain.CourseInfo;

import java.util.List;

/** The view of ElsMyStudyActivity: the user's enterprises and selected public courses. */
public interface ElsMyStudyView extends BaseMVPView {
    /**
     * Called after a course is deleted, so the screen loads its data again.
     */
    void refreshData();

    void showEnterpriseList();

    void hideEnterpriseList();

    void updataEnterpriseList(List<MsEnterpriseSetting> enterpriseSettingList);

    void showPublicCourseList();

    void hidePublicCourseList();

    void updataPublicCourseList(List<CourseInfo> courseInfos);

    void refreshSuccess(boolean success);

    void loadMoreSuccess(boolean success);
}
