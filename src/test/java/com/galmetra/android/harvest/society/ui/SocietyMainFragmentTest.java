/*
 * Checks the society tab of the index screen. `openTab` selects the tab and waits for the expected
 * row count. The first test logs in as user 13800000003, saves a make and shares it into
 * col_public. The new share then heads the four rows, and the tip button on row 1 opens
 * SocietyTipActivity with that share's id and enterprise code. The second test logs in as a user
 * with no enterprise and expects the empty text instead of the list.
 */
package com.galmetra.android.harvest.society.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.galmetra.android.harvest.AppTestSupport;
import com.galmetra.android.harvest.app.core.engine.engine.ServiceManager;
import com.galmetra.android.harvest.harvest.api.HarvestService;
import com.galmetra.android.harvest.index.ui.IndexActivity;
import com.galmetra.android.zhijing.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SocietyMainFragmentTest extends AppTestSupport {

    private static ListView openTab(IndexActivity activity, int rows) {
        click(activity, R.id.index_society_radio_btn);
        ListView list = activity.findViewById(R.id.society_main_listview);
        waitUntil(() -> list.getCount() == rows);
        return list;
    }

    @Test
    public void theTabListsTheFollowedColumnsSharesNewestFirstAndTipsTheSharer() {
        login("13800000003", "654321");
        HarvestService harvest = ServiceManager.getService(HarvestService.class);
        // The make id returned by the save is what the share call needs.
        String makeId = harvest.saveUserMake("IMAGE_TEXT", "心得", "f1", null).toBlocking().first().getData().getMakeId();
        harvest.shareUserMake("刚做好的收获", makeId, "corp_public", "IMAGE_TEXT", "col_public").toBlocking().first();
        IndexActivity activity = Robolectric.setupActivity(IndexActivity.class);
        ListView list = openTab(activity, 4);
        // A null convertView makes the adapter build a fresh row for each read.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("刚做好的收获", text(row, R.id.society_share_item_text));
        // Row 2 holds a seeded share, behind the newer ones.
        assertEquals("门店陈列调整前后的对比", text(list.getAdapter().getView(2, null, list), R.id.society_share_item_text));
        row = list.getAdapter().getView(1, null, list);
        row.findViewById(R.id.society_share_item_tip_btn).performClick();
        Intent tip = assertStarted(activity, SocietyTipActivity.class);
        // Row 1 is share sh3 of enterprise corp_public.
        assertEquals("sh3", tip.getStringExtra("share_id"));
        assertEquals("corp_public", tip.getStringExtra("enterprise_code"));
        // The tip screen launched with that intent shows the sharer's nickname.
        assertEquals("五哥", text(launch(SocietyTipActivity.class, tip), R.id.harvest_tip_user_name));
    }

    @Test
    public void withoutAnEnterpriseTheTabShowsItsEmptyText() {
        login("13800000002", "123456");
        IndexActivity activity = Robolectric.setupActivity(IndexActivity.class);
        openTab(activity, 0);
        // Both views are checked, because with zero rows the list is hidden and the empty text
        // shown instead.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.society_main_empty).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.society_main_listview).getVisibility());
    }
}
