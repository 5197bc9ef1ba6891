/*
 * Logs in as user 13800000003 and buys live lv02 with the wallet while PaidWallet is installed. It
 * then opens the discover tab of the index screen and checks three things: the live list first
 * shows ten rows, updateData(false) appends the next page to reach twelve, and tapping row 1
 * starts LiveDetailActivity. That live is lv02, flagged as purchased and carrying two activities.
 */
package com.galmetra.android.harvest.live.ui;

import android.widget.ListView;

import com.galmetra.android.harvest.AppTestSupport;
import com.galmetra.android.harvest.app.core.engine.engine.ServiceManager;
import com.galmetra.android.harvest.index.ui.IndexActivity;
import com.galmetra.android.harvest.live.adapter.LiveMainAdapter;
import com.galmetra.android.harvest.live.domain.MsHarvestLive;
import com.galmetra.android.harvest.society.api.PayService;
import com.galmetra.android.zhijing.R;
import com.galmetra.backend.PaidWallet;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LiveMainFragmentTest extends AppTestSupport {

    @Test
    public void theDiscoverTabListsTheLivesPageByPageAndOpensOne() {
        login("13800000003", "654321");
        PaidWallet.install(backend);
        // toBlocking().first() waits for the pay call, so the purchase exists before the list is
        // fetched and the purchase flag is already set.
        ServiceManager.getService(PayService.class).walletPay("corp_retail", "lv02", "LIVE", "9.9").toBlocking().first();
        IndexActivity activity = Robolectric.setupActivity(IndexActivity.class);
        click(activity, R.id.index_coop_radio_btn);
        ListView list = activity.findViewById(R.id.live_main_listview);
        waitUntil(() -> list.getCount() == 10);
        ((LiveMainAdapter) list.getAdapter()).updateData(false);
        waitUntil(() -> list.getCount() == 12);
        list.performItemClick(null, 1, 1);
        MsHarvestLive live = assertStarted(activity, LiveDetailActivity.class).getParcelableExtra("MsHarvestLive");
        assertEquals("lv02", live.getLiveId());
        assertEquals(Boolean.TRUE, live.getPurchase());
        assertEquals(2, live.getActivityList().size());
    }
}
