/*
 * Drives the course detail screen against the backend as a logged-in user. Each test opens a
 * course with an entry-point flag and waits for the catalogue page to exist. It then taps rows,
 * buttons and dialogs and checks visibility, texts, toasts and the screens started. A locked
 * course shows a select bar and a mask and refuses catalogue taps; selecting a free course or
 * paying for a priced one removes both. Private player fields are read by reflection to check
 * playback.
 */
package com.galmetra.android.harvest.els.ui;

import static com.galmetra.android.harvest.els.ui.ElsListActivitiesTest.clickText;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galmetra.android.harvest.AppTestSupport;
import com.galmetra.android.harvest.app.business.base.AppWebViewActivity;
import com.galmetra.android.harvest.app.core.engine.engine.ServiceManager;
import com.galmetra.android.harvest.app.utils.ResourcesUtils;
import com.galmetra.android.harvest.harvest.util.VoicePlayerUtil;
import com.galmetra.android.harvest.index.ui.IndexActivity;
import com.galmetra.android.harvest.society.api.PayService;
import com.galmetra.android.zhijing.R;
import com.galmetra.backend.PaidWallet;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

public class ElsDetailActivityTest extends AppTestSupport {

    @Before
    public void setUp() {
        // Every test runs as the seeded user of this mobile, on the fresh backend the base class
        // starts.
        login("13800000001", "123456");
    }

    /**
     * The extra names the entry point and is always set to true; the wait ends once the catalogue
     * fragment at index 1 has built its view.
     */
    private static ElsDetailActivity open(String courseId, String extra) {
        ElsDetailActivity activity = launch(ElsDetailActivity.class, new Intent()
                .putExtra("courseId", courseId).putExtra("enterprise_code", "harvest_public").putExtra(extra, true));
        waitUntil(() -> page(activity, 1) != null);
        return activity;
    }

    private static ListView page(ElsDetailActivity activity, int index) {
        ViewPager pager = activity.findViewById(R.id.els_detail_view_pager);
        // Null until the pager has an adapter; each page's fragment view is taken as a ListView.
        return pager.getAdapter() == null ? null : (ListView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    private static void tapSco(ElsDetailActivity activity, int position) {
        // Clicks the catalogue row at this position the way the list itself would, passing the
        // position as the row id too.
        page(activity, 1).performItemClick(null, position, position);
    }

    private static int visibility(ElsDetailActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /**
     * A locked course shows the select bar and the purchase mask, and a tap on the first catalogue
     * row gives only a toast and starts no screen.
     */
    private static void assertLocked(ElsDetailActivity activity) {
        assertEquals(View.VISIBLE, visibility(activity, R.id.els_detail_course_select_layout));
        assertEquals(View.VISIBLE, visibility(activity, R.id.els_detail_purchase_course_mask_iv));
        tapSco(activity, 0);
        assertEquals("请先选修该课程", latestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void freeCourseIsSelectedToUnlockIt() {
        ElsDetailActivity activity = open("c07", "isFromEnterpriseCourse");
        ViewPager pager = activity.findViewById(R.id.els_detail_view_pager);
        // There are three pages. An enterprise course that is not yet selected opens on page 0,
        // with the select button and no price.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertEquals("选修", text(activity, R.id.els_detail_select_course_btn));
        assertEquals(View.GONE, visibility(activity, R.id.els_detail_course_price_tv));
        assertLocked(activity);

        click(activity, R.id.els_detail_select_course_btn);
        awaitToast("选修成功");
        assertEquals(View.GONE, visibility(activity, R.id.els_detail_course_select_layout));
        assertEquals(View.GONE, visibility(activity, R.id.els_detail_purchase_course_mask_iv));
        tapSco(activity, 0);
        assertEquals(View.VISIBLE, visibility(activity, R.id.els_detail_course_video_include));
        // After selecting, opening the same course again lands on the catalogue page.
        ViewPager again = open("c07", "isFromEnterpriseCourse").findViewById(R.id.els_detail_view_pager);
        assertEquals(1, again.getCurrentItem());
    }

    @Test
    public void selectedCourseOpensCatalogueAndPlaysEachScoType() throws Exception {
        // The audio duration comes from the size of the served WAV: a 720044-byte file would give
        // (720044 - 44) / 8 = 90000 ms, which the end-time label shows as 01:30.
        int millis = (fetch(backend.url("/els/file/c01-feedback.wav")).length - 44) / 8;
        // Every MediaPlayer source then reports this duration, because Robolectric plays no real
        // audio.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(millis, 0));
        ElsDetailActivity activity = open("c01", "isFromSelectedCourse");
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.els_detail_view_pager)).getCurrentItem());
        assertEquals(View.GONE, visibility(activity, R.id.els_detail_course_select_layout));

        // Catalogue: 导论(video 0) 倾听(audio 0) 讲义(pdf) 案例微课 表达(video 1) 反馈(audio 1)
        tapSco(activity, 4);
        // Row 4 is the second video, so the player's index is 1 and it is playing.
        Object player = ReflectionHelpers.getField(activity, "mVideoPlayer");
        assertEquals(1, (int) ReflectionHelpers.getField(player, "currentIndex"));
        assertTrue(ReflectionHelpers.getField(player, "playing"));
        assertEquals(View.VISIBLE, visibility(activity, R.id.els_detail_course_video_include));

        tapSco(activity, 5);
        // Starting the audio row stops the video player and swaps in the audio layout.
        assertFalse(ReflectionHelpers.getField(player, "playing"));
        assertEquals(View.VISIBLE, visibility(activity, R.id.els_detail_course_audio_layout));
        ListView catalogue = page(activity, 1);
        ListAdapter rows = catalogue.getAdapter();
        int marked = ResourcesUtils.getColor(R.color.themeColor);
        // The played row turns to the theme colour only after the change posts, hence the wait;
        // the other audio row, at 1, stays unmarked.
        waitUntil(() -> ((TextView) rows.getView(5, null, catalogue)).getCurrentTextColor() == marked);
        assertFalse(((TextView) rows.getView(1, null, catalogue)).getCurrentTextColor() == marked);
        assertTrue(((VoicePlayerUtil) ReflectionHelpers.getField(activity, "mAudioPlayer")).isPlaying());
        assertEquals("01:30", text(activity, R.id.els_detail_audio_end_time_tv));

        tapSco(activity, 2);
        // The PDF row opens the viewer with the file's URL and its name as extras.
        Intent pdf = assertStarted(activity, ElsPdfActivity.class);
        assertEquals(backend.url("/els/file/c01-handout.pdf"), pdf.getStringExtra("COURSE_PDF_URL"));
        assertEquals("c01-handout.pdf", pdf.getStringExtra("COURSE_PDF_FILE_NAME"));

        tapSco(activity, 3);
        // The micro-course row opens the web view on the h5 page, with the resource id, the
        // course's enterprise code and intentFrom=HOME.
        assertEquals(backend.url("/h5/microContent.html?resourceId=mc014&corpCode=harvest_public&intentFrom=HOME"),
                assertStarted(activity, AppWebViewActivity.class).getStringExtra("url"));
    }

    /**
     * Taps buy, confirms the first dialog by its button text, then waits for the pay-way dialog,
     * found by its wallet button, and pays from the wallet.
     */
    private static void buyWithWallet(ElsDetailActivity activity) {
        click(activity, R.id.els_detail_select_course_btn);
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.harvest_tip_pay_way_dialog_wallet_pay) != null);
        Dialog pay = ShadowDialog.getLatestDialog();
        // The dialog shows ¥9.9, while the detail page shows ¥9.90 for the same price.
        assertEquals("¥9.9", text(pay, R.id.harvest_tip_pay_way_dialog_amount_number));
        click(pay, R.id.harvest_tip_pay_way_dialog_wallet_pay);
        // The dialog closes on the click itself, before any waiting for the payment answer.
        assertFalse(pay.isShowing());
    }

    @Test
    public void pricedCourseStaysLockedWhenUnpaidAndUnlocksWhenPaid() {
        ElsDetailActivity activity = open("c08", "isFromEnterpriseCourse");
        assertEquals("¥9.90", text(activity, R.id.els_detail_course_price_tv));
        assertEquals("购买", text(activity, R.id.els_detail_select_course_btn));
        buyWithWallet(activity);
        // On the backend as it was started, the payment fails and the course stays locked.
        awaitToast("购买失败");
        assertLocked(activity);

        // After PaidWallet.install, the same purchase steps succeed.
        PaidWallet.install(backend);
        buyWithWallet(activity);
        awaitToast("购买成功");
        assertEquals(View.GONE, visibility(activity, R.id.els_detail_purchase_course_mask_iv));
        tapSco(activity, 0);
        assertEquals(View.VISIBLE, visibility(activity, R.id.els_detail_course_video_include));
    }

    @Test
    public void aBoughtPricedCourseIsSelectedWithoutPaying() {
        PaidWallet.install(backend);
        // Paying through PayService beforehand makes the page treat the course as bought: it shows
        // the select button and no price, and selecting succeeds.
        ServiceManager.getService(PayService.class).walletPay("harvest_public", "c09", "COURSE", "19.9").toBlocking().first();
        ElsDetailActivity bought = open("c09", "isFromEnterpriseCourse");
        assertEquals("选修", text(bought, R.id.els_detail_select_course_btn));
        assertEquals(View.GONE, visibility(bought, R.id.els_detail_course_price_tv));
        click(bought, R.id.els_detail_select_course_btn);
        awaitToast("选修成功");
    }

    @Test
    public void commentTypedInTheBarAppearsOnTheCommentPage() {
        ElsDetailActivity activity = open("c01", "isFromSelectedCourse");
        click(activity, R.id.els_detail_tab_comment_scope);
        // The edit bar appears only after the comment tab is chosen, and the release button stays
        // disabled until there is text.
        waitUntil(() -> visibility(activity, R.id.els_detail_comments_edit_rl) == View.VISIBLE);
        View release = activity.findViewById(R.id.els_detail_comment_release_btn);
        assertFalse(release.isEnabled());
        type(activity, R.id.els_detail_comments_edit_text, "讲得清楚");
        assertTrue(release.isEnabled());
        release.performClick();
        ListView comments = page(activity, 2);
        // The new comment shows as the only row on page 2, with its text in text2 and the
        // commenter's name in text1.
        waitUntil(() -> comments.getAdapter().getCount() == 1);
        View row = comments.getAdapter().getView(0, null, comments);
        assertEquals("讲得清楚", text(row, android.R.id.text2));
        assertEquals("张三", text(row, android.R.id.text1));
    }

    @Test
    public void backFromAdOpensIndex() {
        // When the screen is opened from an ad, the return button starts the index screen and
        // finishes this one.
        ElsDetailActivity activity = open("c07", "FROM_AD");
        click(activity, R.id.return_btn);
        assertStarted(activity, IndexActivity.class);
        assertTrue(activity.isFinishing());
    }
}
