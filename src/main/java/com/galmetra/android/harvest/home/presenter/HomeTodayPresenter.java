/*
 * Acts as the presenter between the home "today" screen and its model, which is built with this
 * presenter so it can report back. Each section (system notice, to-do tasks, interest courses,
 * banner, recommendations, enterprise tasks) has a request method that only forwards to the model.
 * It also has a paired Success/Failed method that decides which view calls to make. Success
 * handlers mostly show and fill a section when data is present and hide it otherwise. Most Failed
 * handlers show the error and then ask the view to check whether the whole page is empty.
 */
package com.galmetra.android.harvest.home.presenter;

import com.galmetra.android.harvest.app.business.base.BaseMVPPresenter;
import com.galmetra.android.harvest.app.business.domain.AppErrorInfo;
import com.galmetra.android.harvest.app.mapper.MsEnterpriseSetting;
import com.galmetra.android.harvest.home.domain.BannerInfo;
import com.galmetra.android.harvest.home.domain.MsInterestLabel;
import com.galmetra.android.harvest.home.domain.MsSystemNotice;
import com.galmetra.android.harvest.home.domain.MsToDoTask;
import com.galmetra.android.harvest.home.domain.RecommendItem;
import com.galmetra.android.harvest.home.model.HomeTodayModel;
import com.galmetra.android.harvest.home.util.ListUtil;
import com.galmetra.android.harvest.home.view.HomeTodayView;

import java.util.List;

public class HomeTodayPresenter extends BaseMVPPresenter<HomeTodayView,HomeTodayModel> {

    public HomeTodayPresenter(HomeTodayView homeTodayView) {
        attachView(homeTodayView);
    }

    @Override
    protected HomeTodayModel initModel() {
        return new HomeTodayModel(this);
    }

    public void loadSystemNotice(String enterpriseCode){
        mModel.getSystemNotice(enterpriseCode);
    }

    /**
     * A null notice hides the notice section rather than leaving stale content visible.
     */
    public void loadSystemNoticeSuccess(MsSystemNotice notice){
        if(notice != null){
            mView.showSystemNotice();
            mView.updateSystemNotice(notice);
        } else {
            mView.hideSystemNotice();
        }
    }

    /**
     * The error is shown first, then the view decides whether every section is now empty; the same
     * two-step pattern repeats in the other section failures.
     */
    public void loadSystemNoticeFailed(AppErrorInfo errorInfo){
        mView.showErrorMessage(errorInfo);

        mView.checkAndShowEmptyView();
    }

    public void loadOtherTodoTask(String enterpriseCode){
        mModel.getTodoTaskList(enterpriseCode);
    }

    /**
     * A null or empty list hides the section, as judged by ListUtil.isNotEmptyList.
     */
    public void loadOtherTodoTaskSuccess(List<MsToDoTask> otherTodoTaskList){
        if(ListUtil.isNotEmptyList(otherTodoTaskList)){
            mView.showOtherTodoTask();
            mView.updateOtherTodoTask(otherTodoTaskList);
        } else {
            mView.hideOtherTodoTask();
        }
    }

    public void loadOtherTodoTaskFailed(AppErrorInfo errorInfo){
        mView.showErrorMessage(errorInfo);

        mView.checkAndShowEmptyView();
    }

    public void loadInterestCourse(String industryId){
        mModel.getInterestCourseList(industryId);
    }

    /**
     * Unlike the other sections, an empty result does not hide anything: it swaps in the layout
     * that invites the user to pick interests.
     */
    public void loadInterestCourseSuccess(List<MsInterestLabel> interestCourseList){
        if(ListUtil.isNotEmptyList(interestCourseList)){
            mView.showInterestCourseList();
            mView.updateInterestCourseList(interestCourseList);
        } else {
            mView.showMakeInterestLayout();
        }
    }

    public void loadInterestCourseFailed(AppErrorInfo errorInfo){
        mView.showErrorMessage(errorInfo);

        mView.checkAndShowEmptyView();
    }

    public void changeCourse(MsInterestLabel msInterestLabel){
        mModel.getRandomCourseList(msInterestLabel);
    }

    /**
     * The label passed back is handed to the view unchanged, and the view replaces that label's
     * course list.
     */
    public void changeCourseSuccess(MsInterestLabel msInterestLabel){
        mView.changeInterestCourseList(msInterestLabel);
    }

    /**
     * Only the error is shown here; no empty-page check follows, unlike the initial-load failures.
     */
    public void changeCourseFailed(AppErrorInfo errorInfo){
        mView.showErrorMessage(errorInfo);
    }

    public void getBannerInfo(String industryId){
        mModel.getBannerInfo(industryId);
    }

    public void getBannerInfoSuccess(List<BannerInfo> bannerInfoList){
        if(ListUtil.isNotEmptyList(bannerInfoList)){
            mView.showBanner();
            mView.showBannerInfo(bannerInfoList);
        } else {
            mView.hideBanner();
        }
    }

    public void getBannerInfoFailed(AppErrorInfo errorInfo){
        mView.showErrorMessage(errorInfo);

        mView.checkAndShowEmptyView();
    }

    public void getRecommendList(int currentPageNumber,int pageSize,String industryId){
        mModel.loadRecommandList(currentPageNumber,pageSize,industryId);
    }

    /**
     * Data is shown whenever the page has items; an empty page hides the list only on refresh, so
     * an empty load-more keeps what is already on screen. Either way the matching finish call gets
     * true, e.g. an empty third page with isRefresh false leaves the list as is and calls
     * loadMoreDataFinish(true).
     */
    public void getRecommendListSuccess(List<RecommendItem> recommendItemList, boolean isRefresh){
        if (ListUtil.isNotEmptyList(recommendItemList)) {
            mView.showRecommendList();
            mView.updateRecommendList(recommendItemList);
        } else if (isRefresh) {
            mView.hideRecommendList();
        }

        if (isRefresh) {
            mView.refreshDataFinish(true);
        } else {
            mView.loadMoreDataFinish(true);
        }
    }

    /**
     * Reports failure to whichever of refresh or load-more started the request, so the view can
     * stop its loading indicator with an unsuccessful state.
     */
    public void getRecommendListFailed(AppErrorInfo errorInfo, boolean isRefresh){
        mView.showErrorMessage(errorInfo);

        mView.checkAndShowEmptyView();

        if (isRefresh) {
            mView.refreshDataFinish(false);
        } else {
            mView.loadMoreDataFinish(false);
        }
    }

    /**
     * 获取所有参加企业的待办任务
     * @param industryId
     */
    public void getEnterpriseOfIndusty(String industryId){
        mModel.getEnterpriseOfIndusty(industryId);
    }

    /**
     * The list goes to the view with no empty check, so an empty or null list is the view's to
     * handle.
     */
    public void getEnterpriseOfIndustySuccess(List<MsEnterpriseSetting> enterprises) {
        mView.refreshTodoTask(enterprises);
    }

    public void getEnterpriseOfIndustyFailed(AppErrorInfo errorInfo){
        mView.showErrorMessage(errorInfo);
    }

    public void loadMultiEnterpriseTask(String industryId){
        mModel.loadEnterpriseTask(industryId);
    }

    /**
     * A non-empty list shows and fills the multi-enterprise block, and an empty one hides it.
     */
    public void loadEnterpriseTaskSuccess(List<MsEnterpriseSetting> enterpriseSettingList){
        if(ListUtil.isNotEmptyList(enterpriseSettingList)){
            mView.showMultiEnterpriseTaskLayout();
            mView.updateMultiEnterpriseTaskList(enterpriseSettingList);
        } else {
            mView.hideMultiEnterpriseTaskLayout();
        }
    }

    public void loadEnterpriseTaskFailed(AppErrorInfo errorInfo){
        mView.showErrorMessage(errorInfo);

        mView.checkAndShowEmptyView();
    }
}
