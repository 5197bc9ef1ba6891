package com.galmetra.android.harvest.live.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.galmetra.android.harvest.AppTestSupport;
import com.galmetra.android.harvest.index.ui.IndexActivity;
import com.galmetra.android.harvest.live.adapter.LiveMainAdapter;
import com.galmetra.android.harvest.live.domain.MsHarvestLive;
import com.galmetra.android.harvest.society.ui.SocietyTipActivityTest;
import com.galmetra.android.zhijing.R;
import com.galmetra.backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveMainFragmentTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = AppTestSupport.startBackend();
        SocietyTipActivityTest.login("13800000003", "654321");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theDiscoverTabListsTheLivesPageByPageAndOpensOne() {
        IndexActivity activity = Robolectric.setupActivity(IndexActivity.class);
        activity.findViewById(R.id.index_coop_radio_btn).performClick();
        final ListView list = activity.findViewById(R.id.live_main_listview);
        AppTestSupport.waitUntil(() -> list.getCount() == 10);
        ((LiveMainAdapter) list.getAdapter()).updateData(false);
        AppTestSupport.waitUntil(() -> list.getCount() == 12);
        list.performItemClick(null, 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveDetailActivity.class.getName(), intent.getComponent().getClassName());
        MsHarvestLive live = intent.getParcelableExtra("MsHarvestLive");
        assertEquals("lv02", live.getLiveId());
        assertEquals(Boolean.TRUE, live.getPurchase());
        assertEquals(2, live.getActivityList().size());
    }
}
