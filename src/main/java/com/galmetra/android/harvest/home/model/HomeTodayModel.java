/*
 * Issues the today tab's requests through HomeService, PnService and UcService. Each public method
 * hands one Observable to the inherited call() with a success and a failure callback. Both
 * callbacks are methods of the HomeTodayPresenter given at construction. Two methods also adapt
 * the result on the way. getRandomCourseList stores the new courses on the label itself.
 * loadRecommandList tags both outcomes with whether the page was the first.
 */
package com.galmetra.android.harvest.home.model;

import com.galmetra.android.harvest.app.business.base.BaseMVPModel;
import com.galmetra.android.harvest.app.core.engine.engine.ServiceManager;
import com.galmetra.android.harvest.home.api.HomeService;
import com.galmetra.android.harvest.home.domain.MsInterestLabel;
import com.galmetra.android.harvest.home.presenter.HomeTodayPresenter;
import com.galmetra.android.harvest.pn.api.PnService;
import com.galmetra.android.harvest.uc.api.UcService;

/** Loads the today tab's sections side by side and reports each outcome to the presenter. */
public class HomeTodayModel extends BaseMVPModel {
    /**
     * Receives every success and failure callback; it is fixed at construction.
     */
    private final HomeTodayPresenter mPresenter;

    public HomeTodayModel(HomeTodayPresenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Looked up from ServiceManager on each call rather than kept in a field.
     */
    private static HomeService service() {
        return ServiceManager.getService(HomeService.class);
    }

    /**
     * The topped notice comes from PnService, keyed by enterprise code rather than industry.
     */
    public void getSystemNotice(String enterpriseCode) {
        call(ServiceManager.getService(PnService.class).getToppedNotice(enterpriseCode),
                mPresenter::loadSystemNoticeSuccess, mPresenter::loadSystemNoticeFailed);
    }

    public void getTodoTaskList(String enterpriseCode) {
        call(service().getTodoTaskList(enterpriseCode), mPresenter::loadOtherTodoTaskSuccess, mPresenter::loadOtherTodoTaskFailed);
    }

    public void getInterestCourseList(String industryId) {
        call(service().getInterestCourseList(industryId), mPresenter::loadInterestCourseSuccess, mPresenter::loadInterestCourseFailed);
    }

    /** New random courses of the label, set on it. */
    public void getRandomCourseList(final MsInterestLabel label) {
        // The label is updated in place and the same object goes to the presenter, so
        // HomeMainFragment can find its row by this label as the view tag.
        call(service().getRandomCourseList(label.getLabelId()), courses -> {
            label.setCourseList(courses);
            mPresenter.changeCourseSuccess(label);
        }, mPresenter::changeCourseFailed);
    }

    public void getBannerInfo(String industryId) {
        call(service().getBannerInfo(industryId), mPresenter::getBannerInfoSuccess, mPresenter::getBannerInfoFailed);
    }

    /** Page 1 is a refresh, any other page a load of more. */
    public void loadRecommandList(int pageNo, int pageSize, String industryId) {
        // Captured once for both callbacks: for example, pageNo 1 gives true and pageNo 3 gives
        // false, so the presenter can end the right pull action.
        final boolean isRefresh = pageNo == 1;
        call(service().loadRecommendList(pageNo, pageSize, industryId),
                items -> mPresenter.getRecommendListSuccess(items, isRefresh),
                error -> mPresenter.getRecommendListFailed(error, isRefresh));
    }

    public void getEnterpriseOfIndusty(String industryId) {
        // The industry's enterprises come from UcService, not HomeService.
        call(ServiceManager.getService(UcService.class).getEnterpriseOfIndustry(industryId),
                mPresenter::getEnterpriseOfIndustySuccess, mPresenter::getEnterpriseOfIndustyFailed);
    }

    public void loadEnterpriseTask(String industryId) {
        // The user's enterprises that have tasks to do, for the multi-enterprise section.
        call(service().loadEnterpriseTask(industryId), mPresenter::loadEnterpriseTaskSuccess, mPresenter::loadEnterpriseTaskFailed);
    }
}
