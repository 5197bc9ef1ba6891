/*
 * Declares what the today tab's presenter can do to the screen. Most sections (system notice,
 * other enterprises' tasks, the multi-enterprise task list, the banner, recommendations) have a
 * show call and a call that passes in their data, and most also have a hide call. The interest
 * courses instead switch between the course list and the layout that asks the user to make
 * interests. A refresh or a load-more ends with a success flag, and checkAndShowEmptyView lets the
 * view decide whether the whole tab is empty.
 */
package com.galmetra.android.harvest.home.view;

import com.galmetra.android.harvest.app.business.base.BaseMVPView;
import com.galmetra.android.harvest.app.mapper.MsEnterpriseSetting;
import com.galmetra.android.harvest.home.domain.BannerInfo;
import com.galmetra.android.harvest.home.domain.MsInterestLabel;
import com.galmetra.android.harvest.home.domain.MsSystemNotice;
import com.galmetra.android.harvest.home.domain.MsToDoTask;
import com.galmetra.android.harvest.home.domain.RecommendItem;

import java.util.List;

/**
 * The today tab as its presenter sees it: sections shown, hidden or filled.
 */
public interface HomeTodayView extends BaseMVPView {
    void showSystemNotice();

    void hideSystemNotice();

    void updateSystemNotice(MsSystemNotice notice);

    void showOtherTodoTask();

    void hideOtherTodoTask();

    void updateOtherTodoTask(List<MsToDoTask> taskList);

    /**
     * Takes enterprise settings, not tasks, so the view rebuilds the to-do part from the
     * enterprise list it is given.
     */
    void refreshTodoTask(List<MsEnterpriseSetting> enterprises);

    void showMultiEnterpriseTaskLayout();

    void hideMultiEnterpriseTaskLayout();

    void updateMultiEnterpriseTaskList(List<MsEnterpriseSetting> enterpriseList);

    void showInterestCourseList();

    void showMakeInterestLayout();

    void updateInterestCourseList(List<MsInterestLabel> labelList);

    void changeInterestCourseList(MsInterestLabel label);

    void showBanner();

    void hideBanner();

    void showBannerInfo(List<BannerInfo> bannerInfoList);

    void showRecommendList();

    void hideRecommendList();

    void updateRecommendList(List<RecommendItem> recommendItemList);

    /**
     * The flag only reports the outcome; what the screen does on false is up to the implementer.
     */
    void refreshDataFinish(boolean success);

    void loadMoreDataFinish(boolean success);

    void checkAndShowEmptyView();
}
