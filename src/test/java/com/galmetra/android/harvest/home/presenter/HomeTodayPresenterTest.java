/*
 * Checks which HomeTodayView callbacks HomeTodayPresenter makes for empty, missing and failing
 * backend answers. The view is a dynamic proxy that records each method name, with a leading
 * Boolean argument appended in parentheses. callsOf runs a request and waits for at least the
 * given number of calls. It then returns the calls joined by spaces and clears them, so each check
 * sees only its own calls.
 */
package com.galmetra.android.harvest.home.presenter;

import com.galmetra.android.harvest.AppTestSupport;
import com.galmetra.android.harvest.home.domain.MsInterestLabel;
import com.galmetra.android.harvest.home.view.HomeTodayView;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public class HomeTodayPresenterTest extends AppTestSupport {
    private final List<String> calls = new ArrayList<>();
    private HomeTodayPresenter presenter;

    @Before
    public void setUp() {
        presenter = new HomeTodayPresenter((HomeTodayView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{HomeTodayView.class}, (proxy, method, args) -> {
                    // Only a Boolean first argument is shown, which is how the finish callbacks
                    // report success, e.g. "refreshDataFinish(true)".
                    boolean flag = args != null && args[0] instanceof Boolean;
                    calls.add(method.getName() + (flag ? "(" + args[0] + ")" : ""));
                    return null;
                }));
    }

    private String callsOf(Runnable request, int count) {
        request.run();
        waitUntil(() -> calls.size() >= count);
        String out = String.join(" ", calls);
        calls.clear();
        return out;
    }

    @Test
    public void aNullNoticeOrEmptyListHidesOrOffersItsSection() {
        assertEquals("hideSystemNotice", callsOf(() -> presenter.loadSystemNotice("corp_none"), 1));
        assertEquals("showMakeInterestLayout", callsOf(() -> presenter.loadInterestCourse("ind_none"), 1));
        assertEquals("hideBanner", callsOf(() -> presenter.getBannerInfo("ind_retail"), 1));
        login("13800000002", "123456");
        assertEquals("hideOtherTodoTask", callsOf(() -> presenter.loadOtherTodoTask("corp_none"), 1));
        assertEquals("hideMultiEnterpriseTaskLayout", callsOf(() -> presenter.loadMultiEnterpriseTask("ind_retail"), 1));
        assertEquals("refreshTodoTask", callsOf(() -> presenter.getEnterpriseOfIndusty("ind_retail"), 1));
    }

    @Test
    public void anEmptyPageHidesRecommendationsOnlyOnRefresh() {
        // Page 1 of an empty list hides the list and ends a refresh. An empty page 3 only ends a
        // load-more and keeps the list.
        assertEquals("hideRecommendList refreshDataFinish(true)", callsOf(() -> presenter.getRecommendList(1, 10, "ind_none"), 2));
        assertEquals("loadMoreDataFinish(true)", callsOf(() -> presenter.getRecommendList(3, 10, "ind_edu"), 1));
    }

    @Test
    public void failuresReportAndCheckForAnEmptyPage() {
        // A label id the backend does not know makes changeCourse report an error even while the
        // backend runs.
        MsInterestLabel unknown = new Gson().fromJson("{\"labelId\":\"none\"}", MsInterestLabel.class);
        assertEquals("showErrorMessage", callsOf(() -> presenter.changeCourse(unknown), 1));
        // From here every request fails. Page 1 ends a refresh and page 2 a load-more, each with
        // false, after the error and empty-view check.
        backend.stop();
        assertEquals("showErrorMessage checkAndShowEmptyView refreshDataFinish(false)",
                callsOf(() -> presenter.getRecommendList(1, 10, "ind_edu"), 3));
        assertEquals("showErrorMessage checkAndShowEmptyView loadMoreDataFinish(false)",
                callsOf(() -> presenter.getRecommendList(2, 10, "ind_edu"), 3));
        assertEquals("showErrorMessage checkAndShowEmptyView", callsOf(() -> presenter.loadSystemNotice("corp_public"), 2));
        assertEquals("showErrorMessage", callsOf(() -> presenter.getEnterpriseOfIndusty("ind_edu"), 1));
    }
}
