package com.galmetra.android.harvest.pn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListAdapter;

import com.galmetra.android.harvest.AppTestSupport;
import com.galmetra.android.harvest.home.ui.HomeMainFragmentTest;
import com.galmetra.android.harvest.pn.domain.PnCommentInfo;
import com.galmetra.android.mc.comp.listview.TbcListView;
import com.galmetra.android.zhijing.R;
import com.galmetra.backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PublicNoticeCommentsActivityTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = AppTestSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theNoticeOpensItsCommentsPageByPageAndTakesANewOne() {
        Activity home = HomeMainFragmentTest.openHome();
        home.findViewById(R.id.home_notice_title_tv).performClick();
        Activity activity = Robolectric.buildActivity(PublicNoticeCommentsActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        TbcListView list = activity.findViewById(R.id.pn_comment_list);
        ListAdapter adapter = list.getAdapter();
        AppTestSupport.waitUntil(() -> adapter.getCount() == 10);
        list.setSelection(9);
        AppTestSupport.waitUntil(() -> list.getLastVisiblePosition() == 9);
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        AppTestSupport.waitUntil(() -> adapter.getCount() == 11);

        EditText box = activity.findViewById(R.id.pn_comment_et);
        box.setText("我会准时参加");
        activity.findViewById(R.id.pn_comment_send_btn).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        AppTestSupport.waitUntil(() -> adapter.getCount() == 10
                && "我会准时参加".equals(((PnCommentInfo) adapter.getItem(0)).getContentPreview()));
        assertFalse(progress.isShowing());
        assertEquals("", box.getText().toString());

        activity.findViewById(R.id.pn_comment_send_btn).performClick();
        AppTestSupport.waitUntil(() -> "评论内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
    }
}
