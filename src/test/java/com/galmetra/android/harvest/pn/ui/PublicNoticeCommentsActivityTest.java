/*
 * Opens the home screen through HomeMainFragmentTest.openHome, taps the notice title and launches
 * the comments screen with the intent that tap started. Scrolling to the last of ten rows and
 * reporting an idle scroll loads one more comment. Sending text shows a progress dialog until the
 * list reloads with the new comment first and the input is cleared. An empty send only toasts.
 */
package com.galmetra.android.harvest.pn.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.galmetra.android.harvest.AppTestSupport;
import com.galmetra.android.harvest.home.ui.HomeMainFragmentTest;
import com.galmetra.android.harvest.pn.domain.PnCommentInfo;
import com.galmetra.android.mc.comp.listview.TbcListView;
import com.galmetra.android.zhijing.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PublicNoticeCommentsActivityTest extends AppTestSupport {

    @Test
    public void theNoticeOpensItsCommentsPageByPageAndTakesANewOne() {
        Activity home = HomeMainFragmentTest.openHome();
        click(home, R.id.home_notice_title_tv);
        Activity activity = launch(PublicNoticeCommentsActivity.class, shadowOf(home).getNextStartedActivity());
        TbcListView list = activity.findViewById(R.id.pn_comment_list);
        ListAdapter adapter = list.getAdapter();
        waitUntil(() -> adapter.getCount() == 10);
        // The list must first show row 9, the last one, before the idle event means "reached the
        // bottom".
        list.setSelection(9);
        waitUntil(() -> list.getLastVisiblePosition() == 9);
        // Robolectric does not fire scroll callbacks on its own, so the list's listener is called
        // directly with SCROLL_STATE_IDLE.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitUntil(() -> adapter.getCount() == 11);

        type(activity, R.id.pn_comment_et, "我会准时参加");
        click(activity, R.id.pn_comment_send_btn);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // The count falling back to 10 with the new comment at position 0 shows the send reloads
        // the first page rather than inserting into the 11 rows.
        waitUntil(() -> adapter.getCount() == 10
                && "我会准时参加".equals(((PnCommentInfo) adapter.getItem(0)).getContentPreview()));
        assertFalse(progress.isShowing());
        assertEquals("", text(activity, R.id.pn_comment_et));

        click(activity, R.id.pn_comment_send_btn);
        awaitToast("评论内容不能为空");
    }
}
