/*
 * Hosts a two-page ViewPager, enterprise study on page 0 and personal study on page 1, under two
 * tab buttons and a sliding indicator image. onCreate fills mTabBtns, wires the views, then
 * attaches the fragments. A tab click only moves the pager. The pager's page-selected callback
 * then moves the indicator, so swipes and clicks both end in slideTabIndicator. A tab's index in
 * mTabBtns is used as its page index, so tab order and fragment order must match.
 */
package com.galmetra.android.harvest.els.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmetra.android.harvest.app.business.base.BaseMVPActivity;
import com.galmetra.android.harvest.app.utils.ResourcesUtils;
import com.galmetra.android.harvest.els.adapter.ElsMainViewPagerAdapter;
import com.galmetra.android.harvest.els.presenter.ElsMainPresenter;
import com.galmetra.android.harvest.els.view.ElsMainView;
import com.galmetra.android.harvest.study.ui.StudyEnterPriseFragment;
import com.galmetra.android.harvest.study.ui.StudyPersonalFragment;
import com.galmetra.android.zhijing.R;

import java.util.ArrayList;
import java.util.List;

/*******************************************************************************
 * Description: 在线学习主界面
 *******************************************************************************/
public class ElsMainActivity extends BaseMVPActivity<ElsMainPresenter> implements
    ElsMainView {


    /**
     * 标签选择器布局
     */
    private ImageView mTabIndicator;
    /**
     * Both are screen-space left edges. mTabIndicatorInitialX is tab 0's edge, set once, and the
     * indicator's own x stays there. mTabIndicatorCurrentX is the edge of the last selected tab,
     * so animation offsets are measured from the initial value.
     */
    private int mTabIndicatorCurrentX, mTabIndicatorInitialX;

    private List<TextView> mTabBtns;
    /**
     * Index into both mTabBtns and the pager. With 1 the screen opens on the personal page.
     */
    private int mDefaultSelectTabIndex = 1; // 默认选中项

    /**
     * 课程列表标签
     */
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.els_main);
        // Must run before initComponents, because initTabBtns adds into the list created here.
        initData();
        initComponents();
        // Runs after initComponents because showTabs needs mViewPager already found.
        addTab();
    }

    @Override
    protected ElsMainPresenter initPresenter() {
        return new ElsMainPresenter(this);
    }

    private void initData() {
        mTabBtns = new ArrayList<>();
    }

    private void initComponents() {

        // 返回按钮
        initFinishBtn(R.id.return_btn);

        // tab选择器
        mTabIndicator = (ImageView) findViewById(R.id.els_main_cursor_indicator);
        mTabIndicator.setBackgroundColor(ResourcesUtils.getColor(R.color.themeColor));

        // tab按钮
        initTabBtns();

        // 课程内容
        mViewPager = (ViewPager) findViewById(R.id.els_main_view_pager);
        // Only onPageSelected is used, so the indicator does not track a swipe in progress. It
        // animates once a page has been chosen.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                slideTabIndicator(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * 初始化两个tab按钮
     */
    private void initTabBtns() {
        final TextView enterpriseTab = (TextView) findViewById(R.id.els_main_enterprise_scope);
        // Added first, so it is index 0, matching the enterprise fragment added first in addTab.
        mTabBtns.add(enterpriseTab);
        // The whole tab layout takes the click. It passes the TextView, not the layout, so
        // onTabClick can find it in mTabBtns.
        RelativeLayout enterpriseTabLayout = (RelativeLayout) findViewById(R.id.els_main_enterprise_btn);
        enterpriseTabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClick(enterpriseTab);
            }
        });

        final TextView personalTab = (TextView) findViewById(R.id.els_main_personal_scope);
        mTabBtns.add(personalTab);
        RelativeLayout personalTabLayout = (RelativeLayout) findViewById(R.id.els_main_personal_btn);
        personalTabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClick(personalTab);
            }
        });
    }

    /**
     * 添加tab项到这个主界面中
     */
    private void addTab() {
        List<Fragment> fragmentList = new ArrayList<>();

        // 企业学习
        StudyEnterPriseFragment enterPriseFragment = StudyEnterPriseFragment
            .newInstance("harvest_public");
        // The add order fixes the page index: enterprise is page 0, personal is page 1.
        fragmentList.add(enterPriseFragment);

        // 个人学习
        StudyPersonalFragment personalFragment = StudyPersonalFragment.newInstance();
        fragmentList.add(personalFragment);

        showTabs(fragmentList);
        setDefaultTab();
    }

    private void showTabs(List<Fragment> fragmentList) {
        ElsMainViewPagerAdapter viewPagerAdapter = new ElsMainViewPagerAdapter(
            getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(viewPagerAdapter);
    }

    /**
     * 设置默认展示的标签,填充标签内容布局
     */
    private void setDefaultTab() {
        // Posted so it runs after layout, when getWidth and getGlobalVisibleRect give real values.
        // The indicator is measured against tab 0 because all slide offsets are relative to that
        // tab.
        final TextView initTab = mTabBtns.get(0);
        initTab.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabIndicator
                    .getLayoutParams();
                lp.width = initTab.getWidth(); // 设置选择器跟随宽度
                mTabIndicator.setLayoutParams(lp);

                Rect localRect = new Rect();
                initTab.getGlobalVisibleRect(localRect);
                mTabIndicatorCurrentX = localRect.left;
                mTabIndicatorInitialX = localRect.left;
                mTabIndicator.setX(localRect.left); // 设置选择器开始展示位置
                // Kept hidden until the second posted runnable has moved the pager, so it does not
                // flash over tab 0 first.
                mTabIndicator.setVisibility(View.GONE);
            }
        });

        // Queued after the first runnable, so the indicator is sized and positioned before the
        // page change moves it.
        final TextView defaultTab = mTabBtns.get(mDefaultSelectTabIndex);
        defaultTab.post(new Runnable() {
            @Override
            public void run() {
                // Jumping from page 0 to page 1 fires onPageSelected, which slides the indicator
                // to tab 1. If the default index were 0 there would be no page change and the
                // indicator would stay at tab 0's edge.
                mViewPager.setCurrentItem(mDefaultSelectTabIndex, false); // 设置内容滑动到的位置
                mTabIndicator.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 设置tab选项位置滑动
     */
    private void slideTabIndicator(int selectIndex) {

        // selectIndex comes from the pager, so it is 0 or 1 and valid for the two-element list.
        final TextView targetTabBtn = mTabBtns.get(selectIndex);

        // 设置选择器宽度，位置。
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabIndicator.getLayoutParams();
        lp.width = targetTabBtn.getWidth();
        mTabIndicator.setLayoutParams(lp);
        Rect localRect = new Rect();
        targetTabBtn.getGlobalVisibleRect(localRect);
        int targetX = localRect.left;

        // 设置滑动距离
        int fromX = mTabIndicatorCurrentX - mTabIndicatorInitialX;
        int distance = targetX - mTabIndicatorInitialX;
        TranslateAnimation animation = new TranslateAnimation(fromX, distance, 0, 0);
        animation.setFillAfter(true);
        animation.setDuration(300);
        mTabIndicator.startAnimation(animation);
        // Updated as soon as the animation starts, not when it ends, so a quick second selection
        // starts from this target.
        mTabIndicatorCurrentX = localRect.left; // 滑动完成的时候更新选择器位置坐标
    }

    /**
     * 设置tab按钮点击事件
     */
    public void onTabClick(TextView tabItem) {
        // Only the two registered TextViews are passed in, so indexOf returns 0 or 1, never -1.
        int selectIndex = mTabBtns.indexOf(tabItem);
        mViewPager.setCurrentItem(selectIndex, true);
    }

}
