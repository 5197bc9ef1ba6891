/*
 * Shows an enterprise list and a paged list of public course records on one pull-to-refresh
 * screen, with an empty view when both lists are hidden. The presenter loads data and answers
 * through the ElsMyStudyView callbacks: show or hide a list, update its items, and finish a
 * refresh or load-more. mCurrentPageNo counts the course pages already merged in. Refresh resets
 * it so the next update replaces the list, while load-more appends. Clicking an enterprise opens
 * its course list, clicking a course opens its detail, and a long press asks before deleting the
 * course.
 */
package com.galmetra.android.harvest.els.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.galmetra.android.harvest.app.business.base.BaseMVPActivity;
import com.galmetra.android.harvest.app.business.comp.TbcDialog;
import com.galmetra.android.harvest.app.business.comp.pulltoRefresh.PullToRefreshLayout;
import com.galmetra.android.harvest.app.mapper.MsEnterpriseSetting;
import com.galmetra.android.harvest.els.adapter.ElsMyStudyCourseListAdapter;
import com.galmetra.android.harvest.els.adapter.ElsMyStudyEnterpriseListAdapter;
import com.galmetra.android.harvest.els.domain.CourseInfo;
import com.galmetra.android.harvest.els.presenter.ElsMyStudyPresenter;
import com.galmetra.android.harvest.els.view.ElsMyStudyView;
import com.galmetra.android.mc.comp.scrollview.NestListView;
import com.galmetra.android.zhijing.R;

import java.util.ArrayList;
import java.util.List;

/*******************************************************************************
 * Description: 我的在线学习 个人界面
 *******************************************************************************/
public class ElsMyStudyActivity extends BaseMVPActivity<ElsMyStudyPresenter> implements
    ElsMyStudyView {
    /**
     * Package-private because the generated ElsMyStudyActivity$$ViewBinder assigns these fields
     * directly.
     */
    @BindView(R.id.els_my_study_enterprise_list)
    NestListView mEnterpriseListView;
    @BindView(R.id.els_my_study_public_course_list)
    NestListView mPublicCourseListView;
    @BindView(R.id.els_my_study_pulltorefresh_layout)
    PullToRefreshLayout mPulltorefreshLayout;
    @BindView(R.id.els_my_study_empty_view)
    View mEmptyView; // 空页面

    /**
     * 用来计算allviewhide
     */
    private List<View> mBlockLayoutList;

    private ElsMyStudyEnterpriseListAdapter mEnterpriseListAdapter;
    private ElsMyStudyCourseListAdapter mCourseListAdapter;

    /**
     * Pages are requested from 1 while mCurrentPageNo counts from 0. A refresh asks for page 1;
     * after its update the count is 1, so load-more asks for page 2.
     */
    private final int PAGE_SIZE = 5;
    private int mCurrentPageNo = 0;

    @Override
    protected ElsMyStudyPresenter initPresenter() {
        return new ElsMyStudyPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.els_my_study_activity);
        initData();
        setComponents();
        // Called after setComponents so the refresh listener is already registered.
        mPulltorefreshLayout.autoRefresh();
    }

    private void initData() {
        mBlockLayoutList = new ArrayList<>();
    }

    private void setComponents() {
        initFinishBtn(R.id.return_btn);
        mPulltorefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                refreshData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                loadMore();
            }
        });
        // 企业列表
        mEnterpriseListView.setFocusable(false);
        mBlockLayoutList.add(mEnterpriseListView);
        mEnterpriseListAdapter = new ElsMyStudyEnterpriseListAdapter(this);
        mEnterpriseListView.setAdapter(mEnterpriseListAdapter);
        mEnterpriseListAdapter
            .setOnEnterpriseClickListener(new ElsMyStudyEnterpriseListAdapter.OnEnterpriseClickListener() {
                @Override
                public void onEnterpriseClick(MsEnterpriseSetting enterpriseSetting) {
                    Intent intent = new Intent(ElsMyStudyActivity.this,
                        ElsCourseListActivity.class);
                    // Passes the enterprise's name and corp code to the course list screen under
                    // these keys.
                    intent.putExtra("enterprise_name", enterpriseSetting.getEnterpriseName());
                    intent.putExtra("enterprise_code", enterpriseSetting.getCorpCode());
                    startActivity(intent);
                }
            });
        // 课程列表
        mPublicCourseListView.setFocusable(false);
        mBlockLayoutList.add(mPublicCourseListView);
        mCourseListAdapter = new ElsMyStudyCourseListAdapter(this);
        mPublicCourseListView.setAdapter(mCourseListAdapter);
        mCourseListAdapter.setOnCourseClickListener(new ElsMyStudyCourseListAdapter.OnCourseClickListener() {
            @Override
            public void onCourseClick(CourseInfo courseInfo) {
                Intent intent = new Intent(ElsMyStudyActivity.this, ElsDetailActivity.class);
                intent.putExtra("courseId", courseInfo.getCourseId());
                intent.putExtra("isFromSelectedCourse", true);
                // Public course records use the fixed code "harvest_public". The same code goes to
                // deleteCourse below and to the enterprise fragment in ElsMainActivity.
                intent.putExtra("enterprise_code", "harvest_public");
                startActivity(intent);
            }

            @Override
            public void onCourseLongClick(final CourseInfo courseInfo) {
                TbcDialog dialog = new TbcDialog.Builder().context(ElsMyStudyActivity.this)
                    .setTitle(R.string.els_course_delete_tip)
                    .setBtnList(new int[]{R.string.app_cancel, R.string.app_ok})
                    .setBtnSelectListener(new TbcDialog.BtnSelectListener() {
                        @Override
                        public void itemSelected(String item, int position, Dialog dialog) {
                            // position = 1为点击确定
                            if (position == 1) {
                                mPresenter
                                    .deleteCourse(courseInfo.getCourseId(), "harvest_public");
                                dialog.dismiss();
                            }
                        }
                    }).setShadow(true).build();
                dialog.show();
            }
        });
    }

    @Override
    public void refreshData() {
        // Reset before requesting, so updataPublicCourseList treats the reply as page 1 and clears
        // the old items. The enterprise list is reloaded in full on each refresh.
        mCurrentPageNo = 0;
        mPresenter.loadEnterpriseList();
        mPresenter.loadPublicCourseRecord(mCurrentPageNo + 1, PAGE_SIZE);
    }

    private void loadMore() {
        // mCurrentPageNo only grows when an update arrives. After a failed load, the next
        // load-more asks for the same page again.
        mPresenter.loadPublicCourseRecord(mCurrentPageNo + 1, PAGE_SIZE);
    }

    /**
     * Three-state flag: -1 if the list is null or empty, 0 as soon as one view is VISIBLE, 1 if
     * every view checked is GONE or INVISIBLE. Only 1 shows the empty view. Hiding it again is
     * left to showEnterpriseList and showPublicCourseList.
     */
    public void checkAndShowEmptyView() {
        // 如果所有view都隐藏就显示emptyview
        int isAllViewHide = -1;
        if (mBlockLayoutList != null) {
            for (int i = 0; i < mBlockLayoutList.size(); i++) {
                if (mBlockLayoutList.get(i).getVisibility() == View.VISIBLE) {
                    isAllViewHide = 0;
                    break;
                } else {
                    isAllViewHide = 1;
                }
            }
        }

        if (isAllViewHide == 1) {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showEnterpriseList() {
        mEnterpriseListView.setVisibility(View.VISIBLE);
        // Any visible list removes the empty view. Only the hide methods can bring it back,
        // through checkAndShowEmptyView.
        mEmptyView.setVisibility(View.GONE);
    }

    @Override
    public void hideEnterpriseList() {
        mEnterpriseListView.setVisibility(View.GONE);
        checkAndShowEmptyView();
    }

    @Override
    public void updataEnterpriseList(List<MsEnterpriseSetting> enterpriseSettingList) {
        mEnterpriseListAdapter.updateData(enterpriseSettingList);
    }

    @Override
    public void showPublicCourseList() {
        mPublicCourseListView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
    }

    @Override
    public void hidePublicCourseList() {
        mPublicCourseListView.setVisibility(View.GONE);
        checkAndShowEmptyView();
    }

    @Override
    public void updataPublicCourseList(List<CourseInfo> courseInfos) {
        // The adapter's own item list is changed in place and then handed back to updateData.
        List<CourseInfo> itemList = mCourseListAdapter.getItemList();
        // A count of 0 means this reply answers a refresh. Example: refresh gives 5 items, the
        // list becomes those 5 and the count becomes 1; load-more adds page 2's items after them
        // and the count becomes 2.
        if (mCurrentPageNo == 0) {
            itemList.clear();
        }
        itemList.addAll(courseInfos);
        mCourseListAdapter.updateData(itemList);
        // Incremented on every update, including one with fewer than PAGE_SIZE items or none.
        mCurrentPageNo++;
    }

    @Override
    public void refreshSuccess(boolean success) {
        // Converts the presenter's boolean into the layout's SUCCEED or FAIL finish code, which
        // ends the refresh header.
        if (success) {
            mPulltorefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
        } else {
            mPulltorefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }

    @Override
    public void loadMoreSuccess(boolean success) {
        // Same mapping as refreshSuccess, but for the load-more footer.
        if (success) {
            mPulltorefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        } else {
            mPulltorefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
        }
    }
}
