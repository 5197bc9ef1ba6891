/*
 * Shows the today tab as separately loaded sections in a pull-to-refresh layout, acting as the
 * HomeTodayView of HomeTodayPresenter. loadData() fires every section's request together, and the
 * presenter answers through the show, hide and update methods here. Showing any section hides the
 * empty view, and checkAndShowEmptyView() reveals it only when no section is visible.
 * Recommendations are paged: mRecommendPage counts the pages received, is reset to 0 on refresh so
 * the next result replaces the rows, and decides which page a pull-up asks for.
 */
package com.galmetra.android.harvest.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetra.android.harvest.MainApplication;
import com.galmetra.android.harvest.app.business.base.BaseMVPFragment;
import com.galmetra.android.harvest.app.business.comp.pulltoRefresh.PullToRefreshLayout;
import com.galmetra.android.harvest.app.mapper.MsEnterpriseSetting;
import com.galmetra.android.harvest.app.mapper.UserInfo;
import com.galmetra.android.harvest.app.utils.ImageLoader;
import com.galmetra.android.harvest.home.domain.BannerInfo;
import com.galmetra.android.harvest.home.domain.MsInterestLabel;
import com.galmetra.android.harvest.home.domain.MsSystemNotice;
import com.galmetra.android.harvest.home.domain.MsToDoTask;
import com.galmetra.android.harvest.home.domain.RecommendItem;
import com.galmetra.android.harvest.home.presenter.HomeTodayPresenter;
import com.galmetra.android.harvest.home.util.ListUtil;
import com.galmetra.android.harvest.home.view.HomeTodayView;
import com.galmetra.android.harvest.pn.ui.PublicNoticeCommentsActivity;
import com.galmetra.android.harvest.task.util.TaskUtil;
import com.galmetra.android.zhijing.R;

import java.util.List;

/**
 * The 今日 tab: banners, topped notice, todo tasks, enterprises with tasks, interest courses and
 * recommendations; pull down reloads all, pull up loads more recommendations.
 */
public class HomeMainFragment extends BaseMVPFragment<HomeTodayPresenter> implements HomeTodayView {
    /**
     * Recommendations asked for per page, on refresh and on load more alike.
     */
    private static final int PAGE_SIZE = 10;

    private PullToRefreshLayout mPullLayout;
    private ViewPager mBannerPager;
    /**
     * Sections whose visibility the empty-view check reads, plus the empty view and the
     * make-interest prompt.
     */
    private View mTaskLayout, mEnterpriseLayout, mInterestLayout, mRecommendLayout, mEmptyView, mMakeInterestView;
    private LinearLayout mTaskList, mEnterpriseList, mInterestList, mRecommendList;
    private TextView mNoticeTitle;
    /**
     * Set by updateSystemNotice and read when the notice title is tapped.
     */
    private MsSystemNotice mNotice;
    /**
     * Read once in onCreateView from the current user; it is null when there is no user and is
     * passed as-is to every request.
     */
    private String mIndustryId;
    /** Recommendation pages shown so far. */
    private int mRecommendPage;

    public static HomeMainFragment newInstance() {
        return new HomeMainFragment();
    }

    @Override
    protected HomeTodayPresenter initPresenter() {
        return new HomeTodayPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_main, container, false);
        mPullLayout = view.findViewById(R.id.home_pull_layout);
        mBannerPager = view.findViewById(R.id.home_banner_pager);
        mNoticeTitle = view.findViewById(R.id.home_notice_title_tv);
        mTaskLayout = view.findViewById(R.id.home_task_layout);
        mTaskList = view.findViewById(R.id.home_task_list);
        mEnterpriseLayout = view.findViewById(R.id.home_enterprise_layout);
        mEnterpriseList = view.findViewById(R.id.home_enterprise_list);
        mInterestLayout = view.findViewById(R.id.home_interest_layout);
        mInterestList = view.findViewById(R.id.home_interest_list);
        mMakeInterestView = view.findViewById(R.id.home_make_interest_tv);
        mRecommendLayout = view.findViewById(R.id.home_recommend_layout);
        mRecommendList = view.findViewById(R.id.home_recommend_list);
        mEmptyView = view.findViewById(R.id.home_empty_tv);
        mNoticeTitle.setOnClickListener(v -> openNotice());
        mPullLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                loadData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Asks for the page after the last one received: after two pages mRecommendPage is
                // 2, so page 3 is requested; the counter only moves when updateRecommendList runs.
                mPresenter.getRecommendList(mRecommendPage + 1, PAGE_SIZE, mIndustryId);
            }
        });
        UserInfo user = MainApplication.getCurrentUser();
        mIndustryId = user == null ? null : user.getIndustryCode();
        // First load of every section when the view is created.
        loadData();
        return view;
    }

    private void loadData() {
        // The notice is keyed by the app's corp code, unlike the industry-keyed calls that follow.
        mPresenter.loadSystemNotice(MainApplication.getCorpCode());
        mPresenter.getEnterpriseOfIndusty(mIndustryId);
        mPresenter.loadMultiEnterpriseTask(mIndustryId);
        mPresenter.loadInterestCourse(mIndustryId);
        mPresenter.getBannerInfo(mIndustryId);
        // Reset before asking for page 1, so updateRecommendList clears the old rows when that
        // page arrives.
        mRecommendPage = 0;
        mPresenter.getRecommendList(1, PAGE_SIZE, mIndustryId);
    }

    private void openNotice() {
        Intent intent = new Intent(getActivity(), PublicNoticeCommentsActivity.class);
        // Passes the fields of the notice last given to updateSystemNotice.
        intent.putExtra(PublicNoticeCommentsActivity.NOTICE_ID, mNotice.getId());
        intent.putExtra(PublicNoticeCommentsActivity.NOTICE_TITLE, mNotice.getTitle());
        intent.putExtra(PublicNoticeCommentsActivity.NOTICE_CONTENT, mNotice.getContent());
        intent.putExtra(PublicNoticeCommentsActivity.CORP_CODE, mNotice.getCorpCode());
        startActivity(intent);
    }

    /** A shown section ends the empty page. */
    private void setShown(View section, boolean shown) {
        // GONE rather than INVISIBLE, so a hidden section takes no space.
        section.setVisibility(shown ? View.VISIBLE : View.GONE);
        // Hiding never brings the empty view back; only checkAndShowEmptyView() shows it.
        if (shown) {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    private View inflate(int layout, ViewGroup parent) {
        // Inflated against the parent for its layout params, added to it, and returned so the
        // caller can fill it.
        View view = LayoutInflater.from(getContext()).inflate(layout, parent, false);
        parent.addView(view);
        return view;
    }

    /**
     * Only appends one course row per item; callers clear the parent first when the rows should be
     * replaced.
     */
    private void addCourses(LinearLayout parent, List<RecommendItem> items) {
        for (RecommendItem item : items) {
            View view = inflate(R.layout.home_course_item, parent);
            ((TextView) view.findViewById(R.id.home_course_item_title)).setText(item.getTitle());
            ImageLoader.setImageView((ImageView) view.findViewById(R.id.home_course_item_cover), item.getCoverUrl(),
                    R.drawable.app_image_default_cover_big, this);
        }
    }

    @Override
    public void showSystemNotice() {
        setShown(mNoticeTitle, true);
    }

    @Override
    public void hideSystemNotice() {
        setShown(mNoticeTitle, false);
    }

    @Override
    public void updateSystemNotice(MsSystemNotice notice) {
        mNotice = notice;
        mNoticeTitle.setText(notice.getTitle());
    }

    @Override
    public void showOtherTodoTask() {
        setShown(mTaskLayout, true);
    }

    @Override
    public void hideOtherTodoTask() {
        setShown(mTaskLayout, false);
    }

    @Override
    public void updateOtherTodoTask(List<MsToDoTask> taskList) {
        // Rows are rebuilt from scratch, so repeated loads do not duplicate tasks.
        mTaskList.removeAllViews();
        for (final MsToDoTask task : taskList) {
            View view = inflate(R.layout.home_task_item, mTaskList);
            ((TextView) view.findViewById(R.id.home_task_item_title)).setText(task.getTitle());
            TaskUtil.setCover(task.getModelType(), task.getCoverUrl(), (ImageView) view.findViewById(R.id.home_task_item_cover), this);
            TaskUtil.setTaskType(task.getModelType(), (TextView) view.findViewById(R.id.home_task_item_type));
            // Each row captures its own task and opens that task's detail screen by model type,
            // with "HOME" as the source.
            view.setOnClickListener(v -> TaskUtil.navigateToTaskDetail(task.getModelType(), task.getResourceId(), "HOME", task.getTitle(), getActivity()));
        }
    }

    /** The todo tasks of the first enterprise of the user's industry; none without one. */
    @Override
    public void refreshTodoTask(List<MsEnterpriseSetting> enterprises) {
        // Only the first enterprise is used: for a list [A, B] the tasks of A are loaded.
        if (ListUtil.isNotEmptyList(enterprises)) {
            mPresenter.loadOtherTodoTask(enterprises.get(0).getCorpCode());
        } else {
            // Without an enterprise there are no tasks to load, so the section is hidden.
            hideOtherTodoTask();
        }
    }

    @Override
    public void showMultiEnterpriseTaskLayout() {
        setShown(mEnterpriseLayout, true);
    }

    @Override
    public void hideMultiEnterpriseTaskLayout() {
        setShown(mEnterpriseLayout, false);
    }

    @Override
    public void updateMultiEnterpriseTaskList(List<MsEnterpriseSetting> enterpriseList) {
        // Cleared first so a reload replaces the enterprise rows instead of appending to them.
        mEnterpriseList.removeAllViews();
        for (MsEnterpriseSetting enterprise : enterpriseList) {
            ((TextView) inflate(R.layout.home_enterprise_item, mEnterpriseList)).setText(enterprise.getEnterpriseName());
        }
    }

    @Override
    public void showInterestCourseList() {
        // Shows the container and its list and hides the prompt; showMakeInterestLayout does the
        // reverse inside the same container.
        setShown(mInterestLayout, true);
        setShown(mInterestList, true);
        mMakeInterestView.setVisibility(View.GONE);
    }

    @Override
    public void showMakeInterestLayout() {
        setShown(mInterestLayout, true);
        mInterestList.setVisibility(View.GONE);
        setShown(mMakeInterestView, true);
    }

    @Override
    public void updateInterestCourseList(List<MsInterestLabel> labelList) {
        mInterestList.removeAllViews();
        for (final MsInterestLabel label : labelList) {
            View view = inflate(R.layout.home_interest_item, mInterestList);
            // The label as tag lets changeInterestCourseList find this row again later.
            view.setTag(label);
            ((TextView) view.findViewById(R.id.home_interest_item_name)).setText(label.getLabelName());
            view.findViewById(R.id.home_interest_item_change).setOnClickListener(v -> mPresenter.changeCourse(label));
            // Fills the new row's courses at once from the label's current course list.
            changeInterestCourseList(label);
        }
    }

    @Override
    public void changeInterestCourseList(MsInterestLabel label) {
        // findViewWithTag matches by equals; because HomeTodayModel updates the same label object,
        // its own row is found, and null means no row has that label.
        View view = mInterestList.findViewWithTag(label);
        if (view != null) {
            LinearLayout courses = view.findViewById(R.id.home_interest_item_courses);
            courses.removeAllViews();
            addCourses(courses, label.getCourseList());
        }
    }

    @Override
    public void showBanner() {
        setShown(mBannerPager, true);
    }

    @Override
    public void hideBanner() {
        setShown(mBannerPager, false);
    }

    @Override
    public void showBannerInfo(final List<BannerInfo> bannerInfoList) {
        // Each call sets a new adapter that replaces the banners; the child fragment manager ties
        // the banner fragments to this fragment.
        mBannerPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The adapter reads the captured list, creating one banner fragment per position.
                BannerInfo banner = bannerInfoList.get(position);
                return HomeBannerBarFragment.newInstance(banner.getType(), banner.getLinkTitle(), banner.getImgUrl(),
                        banner.getResourceId(), banner.getLink());
            }

            @Override
            public int getCount() {
                return bannerInfoList.size();
            }
        });
    }

    @Override
    public void showRecommendList() {
        setShown(mRecommendLayout, true);
    }

    @Override
    public void hideRecommendList() {
        setShown(mRecommendLayout, false);
    }

    /** Page 1 replaces the rows, a later page is appended. */
    @Override
    public void updateRecommendList(List<RecommendItem> recommendItemList) {
        // A counter of 0 means loadData just reset it: after a refresh, page 1 arrives at 0,
        // clears the rows and leaves 1; page 2 then arrives at 1, is appended and leaves 2.
        if (mRecommendPage == 0) {
            mRecommendList.removeAllViews();
        }
        mRecommendPage++;
        addCourses(mRecommendList, recommendItemList);
    }

    @Override
    public void refreshDataFinish(boolean success) {
        // Ends the pull-down animation with the outcome the presenter reports.
        mPullLayout.refreshFinish(success ? PullToRefreshLayout.SUCCEED : PullToRefreshLayout.FAIL);
    }

    @Override
    public void loadMoreDataFinish(boolean success) {
        // Ends the pull-up animation the same way for load more.
        mPullLayout.loadmoreFinish(success ? PullToRefreshLayout.SUCCEED : PullToRefreshLayout.FAIL);
    }

    /** The empty view shows when no section is shown. */
    @Override
    public void checkAndShowEmptyView() {
        // The first section found VISIBLE returns early and leaves the empty view as it was.
        for (View section : new View[]{mBannerPager, mNoticeTitle, mTaskLayout, mEnterpriseLayout, mInterestLayout, mRecommendLayout}) {
            if (section.getVisibility() == View.VISIBLE) {
                return;
            }
        }
        // Reached only when none of the six sections is VISIBLE, whether GONE or INVISIBLE.
        mEmptyView.setVisibility(View.VISIBLE);
    }
}
