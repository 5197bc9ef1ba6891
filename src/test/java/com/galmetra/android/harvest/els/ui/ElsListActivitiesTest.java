/*
 * Drives the course list screens against the backend. It covers the main screen's two tabs, the
 * my-study screen with refresh, load-more, enterprise lists and delete, its empty state, and the
 * PDF viewer. Lists fill asynchronously, so each check first waits for an expected row count. Row
 * texts are read by building each row from the adapter, and dialogs are answered by finding a
 * button by its text.
 */
package com.galmetra.android.harvest.els.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galmetra.android.harvest.AppTestSupport;
import com.galmetra.android.harvest.app.core.engine.engine.ServiceManager;
import com.galmetra.android.harvest.els.api.ElsService;
import com.galmetra.android.zhijing.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class ElsListActivitiesTest extends AppTestSupport {

    private static void waitForCount(ListView list, int count) {
        // The adapter may still be null before the first answer arrives, so both are checked each
        // round.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
    }

    /** The names shown by the rows of a course or enterprise list. */
    private static String names(ListView list) {
        // Each name is followed by ';', so three rows give "a;b;c;" and an empty list gives "".
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Passing no convertView makes the adapter build a fresh row for each position.
            View row = list.getAdapter().getView(i, null, list);
            names.append(((TextView) row.findViewById(R.id.els_list_item_name_tv)).getText()).append(';');
        }
        return names.toString();
    }

    /** Clicks the view showing this text under root. */
    static boolean clickText(View root, String text) {
        // Matching is by whole text. performClick answers true only when a click listener ran, and
        // that result ends the search.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // A match whose click finds no listener counts as a miss, so the search goes on to
                // later views.
                if (clickText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static ListView page(ViewPager pager, int index) {
        return (ListView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    @Test
    public void mainOpensOnPersonalTabAndListsBothScopes() {
        login("13800000001", "123456");
        ElsMainActivity activity = Robolectric.setupActivity(ElsMainActivity.class);
        ViewPager pager = activity.findViewById(R.id.els_main_view_pager);
        // The personal tab is page 1 and is the one shown on open.
        ListView personal = page(pager, 1);
        waitForCount(personal, 6);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("职场沟通技巧;时间管理;商务礼仪;办公软件入门;团队协作;情绪管理;", names(personal));

        click(activity, R.id.els_main_enterprise_btn);
        assertEquals(0, pager.getCurrentItem());
        ListView enterprise = page(pager, 0);
        waitForCount(enterprise, 9);
        assertTrue(names(enterprise).endsWith("演讲入门;销售谈判;财务基础;"));

        // Row 7 of the enterprise list is course c08, which opens with the enterprise flag.
        enterprise.getAdapter().getView(7, null, enterprise).performClick();
        Intent intent = assertStarted(activity, ElsDetailActivity.class);
        assertEquals("c08", intent.getStringExtra("courseId"));
        assertEquals("harvest_public", intent.getStringExtra("enterprise_code"));
        assertTrue(intent.getBooleanExtra("isFromEnterpriseCourse", false));

        personal.getAdapter().getView(0, null, personal).performClick();
        // assertStarted would check the class again; here only the extras are checked.
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("c01", intent.getStringExtra("courseId"));
        assertTrue(intent.getBooleanExtra("isFromSelectedCourse", false));
    }

    @Test
    public void myStudyRefreshesLoadsMoreOpensEnterpriseAndDeletes() {
        login("13800000001", "123456");
        ElsMyStudyActivity activity = Robolectric.setupActivity(ElsMyStudyActivity.class);
        ListView enterprises = activity.findViewById(R.id.els_my_study_enterprise_list);
        ListView courses = activity.findViewById(R.id.els_my_study_public_course_list);
        waitForCount(enterprises, 1);
        waitForCount(courses, 5);
        assertEquals("公共学习平台;", names(enterprises));

        // The course list's grandparent is the scroll view, which is scrolled to the bottom before
        // the drag.
        ScrollView scroll = (ScrollView) courses.getParent().getParent();
        scroll.fullScroll(View.FOCUS_DOWN);
        // The finger moves up from y=400 to y=60 in four steps, and the list then grows from 5 to
        // 6 rows.
        drag(activity.findViewById(R.id.els_my_study_pulltorefresh_layout), 400, 60);
        waitForCount(courses, 6);
        assertTrue(names(courses).endsWith("团队协作;情绪管理;"));

        enterprises.getAdapter().getView(0, null, enterprises).performClick();
        // The started intent is launched by hand, because Robolectric does not start screens on
        // its own.
        ElsCourseListActivity list = launch(ElsCourseListActivity.class, assertStarted(activity, ElsCourseListActivity.class));
        assertEquals("公共学习平台", text(list, R.id.els_title_tv));
        // The first fragment of the course list screen holds the enterprise's courses as a
        // ListView.
        ListView corpCourses = (ListView) list.getSupportFragmentManager().getFragments().get(0).getView();
        waitForCount(corpCourses, 1);
        assertEquals("平台使用指南;", names(corpCourses));

        // A long press on row 1 asks to delete; confirming drops that course, and the count goes
        // back to 5.
        courses.getAdapter().getView(1, null, courses).performLongClick();
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        waitForCount(courses, 5);
        assertFalse(names(courses).contains("时间管理"));
    }

    @Test
    public void myStudyShowsEmptyViewWithoutEnterprisesAndCourses() {
        // The second seeded user has no enterprises or courses, so only the empty view shows.
        login("13800000002", "123456");
        ElsMyStudyActivity activity = Robolectric.setupActivity(ElsMyStudyActivity.class);
        waitUntil(() -> activity.findViewById(R.id.els_my_study_empty_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.els_my_study_public_course_list).getVisibility());

        // Selecting a course through the service and calling refreshData makes the list show and
        // the empty view hide.
        ServiceManager.getService(ElsService.class).selectCourse("c01", "harvest_public").toBlocking().first();
        activity.refreshData();
        waitUntil(() -> activity.findViewById(R.id.els_my_study_public_course_list).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.els_my_study_empty_view).getVisibility());
    }

    @Test
    public void pdfShowsPageCountAndLandscapeHidesTitle() {
        login("13800000001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ElsPdfActivity.class)
                .putExtra("COURSE_PDF_URL", backend.url("/els/file/c01-handout.pdf"))
                .putExtra("COURSE_PDF_FILE_NAME", "c01-handout-" + backend.port() + ".pdf");
        ActivityController<ElsPdfActivity> controller = Robolectric.buildActivity(ElsPdfActivity.class, intent).setup();
        ElsPdfActivity activity = controller.get();
        TextView total = activity.findViewById(R.id.els_pdf_preview_total_page_num_tv);
        waitUntil(() -> total.getText().length() > 0);
        assertEquals("共3页", total.getText().toString());
        assertEquals("第1页", text(activity, R.id.els_pdf_preview_page_no_tv));

        // Switching the qualifiers to landscape and passing a copied configuration through
        // configurationChange delivers the rotation to the running screen, which then hides its
        // title bar.
        RuntimeEnvironment.setQualifiers("+land");
        Configuration land = new Configuration(activity.getResources().getConfiguration());
        controller.configurationChange(land);
        assertEquals(View.GONE, activity.findViewById(R.id.els_pdf_preview_title_layout).getVisibility());
    }
}
