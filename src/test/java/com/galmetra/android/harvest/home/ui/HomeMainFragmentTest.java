package com.galmetra.android.harvest.home.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galmetra.android.harvest.AppTestSupport;
import com.galmetra.android.harvest.app.business.base.AppWebViewActivity;
import com.galmetra.android.harvest.els.ui.ElsDetailActivity;
import com.galmetra.android.harvest.els.ui.ElsMainActivity;
import com.galmetra.android.harvest.index.ui.IndexActivity;
import com.galmetra.android.zhijing.R;
import com.galmetra.backend.HomeRoutes;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeMainFragmentTest extends AppTestSupport {

    /** The index screen as a logged-in member, once its today tab is filled. */
    public static Activity openHome() {
        login("13800000001", "123456");
        Activity activity = Robolectric.setupActivity(IndexActivity.class);
        // Every section loads asynchronously, so the wait covers all of them: 10 recommendations,
        // 4 tasks, 2 interest rows and a visible banner pager.
        waitUntil(() -> rows(activity, R.id.home_recommend_list) == 10
                && rows(activity, R.id.home_task_list) == 4 && rows(activity, R.id.home_interest_list) == 2
                && activity.findViewById(R.id.home_banner_pager).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static int rows(Activity activity, int list) {
        return ((ViewGroup) activity.findViewById(list)).getChildCount();
    }

    @Test
    public void todayTabShowsTheSectionsAndPagesRecommendations() {
        Activity activity = openHome();
        assertEquals("本周五下午举行全员培训", text(activity, R.id.home_notice_title_tv));
        ViewGroup tasks = activity.findViewById(R.id.home_task_list);
        String[] types = {"考试", "调研", "评估", "微课"};
        int[] covers = {R.drawable.home_today_task_ems_default_cover, R.drawable.home_today_task_qsm_default_cover,
                R.drawable.home_today_task_oem_default_cover, R.drawable.home_today_task_default_cover};
        // The first three task types have their own default covers; the micro-course type uses the
        // general one.
        for (int i = 0; i < 4; i++) {
            assertEquals(types[i], text(tasks.getChildAt(i), R.id.home_task_item_type));
            ImageView cover = tasks.getChildAt(i).findViewById(R.id.home_task_item_cover);
            assertEquals(covers[i], shadowOf(cover.getDrawable()).getCreatedFromResId());
        }
        assertEquals(6, ((ViewPager) activity.findViewById(R.id.home_banner_pager)).getAdapter().getCount());
        assertEquals(3, rows(activity, R.id.home_interest_item_courses));
        assertEquals(1, rows(activity, R.id.home_enterprise_list));

        ViewGroup pull = activity.findViewById(R.id.home_pull_layout);
        ScrollView scroll = activity.findViewById(R.id.home_scroll_view);
        // At the bottom, a drag upward loads the next page, which adds 2 rows for 12. At the top,
        // a drag downward refreshes back to the first 10, and the pull header reports success.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        drag(pull, 400, 10);
        waitUntil(() -> rows(activity, R.id.home_recommend_list) == 12);
        scroll.scrollTo(0, 0);
        drag(pull, 10, 600);
        waitUntil(() -> rows(activity, R.id.home_recommend_list) == 10
                && "刷新成功".equals(((TextView) pull.getChildAt(0)).getText().toString()));
    }

    @Test
    public void failingCallsShowTheMessageAndTheEmptyView() {
        login("13800000001", "123456");
        // The backend is stopped before the activity starts, so every section load fails. The
        // result is the empty view plus the network toast.
        backend.stop();
        Activity activity = Robolectric.setupActivity(IndexActivity.class);
        waitUntil(() -> activity.findViewById(R.id.home_empty_tv).getVisibility() == View.VISIBLE);
        assertEquals("网络连接失败，请稍后重试", latestToast());
    }

    @Test
    public void eachBannerOpensItsScreenAndIsCounted() {
        Activity activity = openHome();
        ViewPager pager = activity.findViewById(R.id.home_banner_pager);
        FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) pager.getAdapter();
        String[] urls = {"activity/spring.html?", "up_my_course/detail.html?resourceId=c01&", "micro/MICRO_COURSE.html?resourceId=m01&",
                "els_subject_manage/detail.html?resourceId=s01&", "qsm_user/detail.html?resourceId=q01&", "ems_my_exam/detail.html?resourceId=e01&"};
        for (int i = 0; i < urls.length; i++) {
            pager.setCurrentItem(i, false);
            // instantiateItem hands back the page's fragment so its title argument and view can be
            // reached.
            Fragment page = (Fragment) adapter.instantiateItem(pager, i);
            String title = page.getArguments().getString(HomeBannerBarFragment.LINKTITLE);
            int clicks = HomeRoutes.clickCount(title);
            page.getView().performClick();
            // Banners 1 and 3 (course and subject) open ElsMainActivity; the others open the web
            // view. Every URL is the backend's /h5/ page with intentFrom=HOME appended.
            Intent intent = assertStarted(activity, i == 1 || i == 3 ? ElsMainActivity.class : AppWebViewActivity.class);
            assertEquals(backend.url("/h5/" + urls[i] + "intentFrom=HOME"), intent.getStringExtra("url"));
            // The click is counted by the backend asynchronously, exactly once per tap.
            waitUntil(() -> HomeRoutes.clickCount(title) == clicks + 1);
        }
    }

    @Test
    public void channelBannersOpenTheirScreens() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // Each case is a banner type and the expected URL path. LINK appends
        // intentFrom=HOME_ENTERPRISE to the link, MICRO_CONTENT builds its own page from resource
        // id r1, and COURSE (null) opens ElsDetailActivity with no url.
        String[][] cases = {
                {"LINK", "/h5/a.html?intentFrom=HOME_ENTERPRISE"},
                {"MICRO_CONTENT", "/h5/microContent.html?resourceId=r1&corpCode=harvest_public&intentFrom=DISCOVER"},
                {"COURSE", null}};
        Intent intent = null;
        for (String[] c : cases) {
            HomeChannelBannerFragment banner = HomeChannelBannerFragment.newInstance(c[0], "t", backend.url("/img/b.png"), "r1", backend.url("/h5/a.html"));
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, banner).commitNow();
            banner.getView().performClick();
            intent = assertStarted(activity, c[1] == null ? ElsDetailActivity.class : AppWebViewActivity.class);
            assertEquals(c[1] == null ? null : backend.url(c[1]), intent.getStringExtra("url"));
        }
        // Only the last intent, from COURSE, is checked for the resource id passed as courseId.
        assertEquals("r1", intent.getStringExtra("courseId"));
    }

    @Test
    public void aTodoTaskOpensItsDetailPage() {
        Activity activity = openHome();
        ViewGroup tasks = activity.findViewById(R.id.home_task_list);
        // Only the exam, survey and evaluation tasks are clicked. Their URLs end in
        // "&intentFrom=HOME".
        String[] urls = {"ems_my_exam/detail.html?resourceId=e01", "qsm_user/detail.html?resourceId=q01", "oem_user/detail.html?resourceId=v01"};
        for (int i = 0; i < urls.length; i++) {
            tasks.getChildAt(i).performClick();
            Intent intent = assertStarted(activity, AppWebViewActivity.class);
            assertEquals(backend.url("/h5/" + urls[i] + "&intentFrom=HOME"), intent.getStringExtra("url"));
        }
    }
}
