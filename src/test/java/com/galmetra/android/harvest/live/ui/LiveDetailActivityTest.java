/*
 * Exercises the live detail screen against the test backend as the seeded user 13800000001.
 * `start` fetches the first page of lives through LiveService and launches the detail activity
 * with one of them. `tapActivity` clicks a row of the activity list and returns whatever activity
 * that started. `openPayDialog` presses the buy button and waits for the pay-way dialog. Wallet
 * payments answer unpaid unless PaidWallet.install has been called on the backend first, so each
 * test's outcome depends on whether it installs that before starting the screen.
 */
package com.galmetra.android.harvest.live.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;

import com.galmetra.android.harvest.AppTestSupport;
import com.galmetra.android.harvest.app.core.engine.engine.ServiceManager;
import com.galmetra.android.harvest.live.api.LiveService;
import com.galmetra.android.harvest.live.domain.MsHarvestLive;
import com.galmetra.android.harvest.live.uilibs.Param;
import com.galmetra.android.harvest.live.uilibs.watch.WatchActivity;
import com.galmetra.android.harvest.society.api.PayService;
import com.galmetra.android.zhijing.R;
import com.galmetra.backend.PaidWallet;
import com.galmetra.backend.PayRoutes;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class LiveDetailActivityTest extends AppTestSupport {

    /**
     * Every test relies on this session: the purchase check in aPaidWalletPayUnlocksEntry expects
     * the buyer to be u1001.
     */
    @Before
    public void setUp() {
        login("13800000001", "123456");
    }

    /** The detail screen of the seeded live at this position of the first page. */
    private static LiveDetailActivity start(int index) throws Exception {
        // Page 1 with size 10 is fetched synchronously, so `index` must be below the number of
        // lives on that page or get(index) throws.
        List<MsHarvestLive> lives = ServiceManager.getCallService(LiveService.class).listLive(1, 10).execute().body().getData();
        // The live goes in under the "MsHarvestLive" extra, the same key the list screen uses when
        // it opens this activity.
        return launch(LiveDetailActivity.class, new Intent().putExtra("MsHarvestLive", lives.get(index)));
    }

    private static Intent tapActivity(LiveDetailActivity activity, int position) {
        ListView list = activity.findViewById(R.id.live_detail_live_list);
        // No row view is passed; the position doubles as the item id.
        list.performItemClick(null, position, position);
        // getNextStartedActivity takes the queued intent off the shadow, so each tap sees only
        // what it started itself; null means the screen refused entry, normally with a toast.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Dialog openPayDialog(LiveDetailActivity activity) {
        // Checking the label first shows the live is still unbought; once it is bought the button
        // is hidden (see aPaidWalletPayUnlocksEntry).
        assertEquals("购买直播活动", text(activity, R.id.live_detail_live_enter_btn));
        click(activity, R.id.live_detail_live_enter_btn);
        return awaitDialog(null);
    }

    @Test
    public void aFreeLiveOpensLivingAndRecordedRoomsOnly() throws Exception {
        LiveDetailActivity activity = start(0);
        assertEquals("免费", text(activity, R.id.live_detail_live_cost));
        // For a free live the cost text still reads free, but its whole row is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.live_detail_live_cost_ll).getVisibility());
        Intent living = tapActivity(activity, 0);
        Param param = (Param) living.getSerializableExtra("param");
        // Row 0 opens the living room (watch_type 1) and row 1 the recorded one (watch_type 2).
        // Rows 2 and 3 start nothing and toast "not started" and "ended" instead.
        assertEquals(1, param.watch_type);
        assertEquals("910001", param.watchId);
        assertEquals(2, ((Param) tapActivity(activity, 1).getSerializableExtra("param")).watch_type);
        assertNull(tapActivity(activity, 2));
        assertEquals("直播未开始", latestToast());
        assertNull(tapActivity(activity, 3));
        assertEquals("直播已结束", latestToast());
        // Launching WatchActivity with the very intent from row 0 checks that the Param carries
        // the room number and summary through to the watch screen.
        WatchActivity watch = launch(WatchActivity.class, living);
        assertEquals("房间号：910001", text(watch, R.id.live_watch_room));
        assertEquals("公司的历史与文化", text(watch, R.id.live_watch_summary));
    }

    @Test
    public void aPaidLiveRefusesEntryAndTheWalletPayAnswersUnpaid() throws Exception {
        // Index 1 is a paid live. Without PaidWallet the backend answers the wallet pay as unpaid.
        LiveDetailActivity activity = start(1);
        assertNull(tapActivity(activity, 0));
        assertEquals("该直播活动不是免费活动，请购买", latestToast());
        Dialog dialog = openPayDialog(activity);
        assertEquals("¥9.9", text(dialog, R.id.harvest_tip_pay_way_dialog_amount_number));
        assertEquals("余额 ¥100.00", text(dialog, R.id.harvest_tip_pay_way_dialog_wallet_balance));
        click(dialog, R.id.harvest_tip_pay_way_dialog_wallet_pay);
        // The dialog is dismissed before the result toast arrives, whatever the outcome.
        assertFalse(dialog.isShowing());
        awaitToast("购买失败");
        // A failed payment leaves entry refused.
        assertNull(tapActivity(activity, 0));
    }

    @Test
    public void aPaidWalletPayUnlocksEntry() throws Exception {
        // Installed before the screen starts, so the backend answers this wallet pay as paid.
        PaidWallet.install(backend);
        LiveDetailActivity activity = start(1);
        openPayDialog(activity).findViewById(R.id.harvest_tip_pay_way_dialog_wallet_pay).performClick();
        awaitToast("购买成功");
        assertEquals(View.GONE, activity.findViewById(R.id.live_detail_live_enter_btn).getVisibility());
        assertEquals(WatchActivity.class.getName(), tapActivity(activity, 0).getComponent().getClassName());
        // The backend recorded the purchase of lv02 for u1001, the user logged in by setUp.
        assertTrue(PayRoutes.hasBought(backend, "u1001", "LIVE", "lv02"));
    }

    @Test
    public void theWalletRowIsDeadWhenTheBalanceIsShortAndWeChatIsMissing() throws Exception {
        // The live at index 2 costs more than the 100.00 balance.
        Dialog dialog = openPayDialog(start(2));
        // A short balance leaves the wallet row without any click listener, not merely disabled.
        assertFalse(dialog.findViewById(R.id.harvest_tip_pay_way_dialog_wallet_pay).hasOnClickListeners());
        assertEquals("余额不足（¥100.00）", text(dialog, R.id.harvest_tip_pay_way_dialog_wallet_balance));
        // Robolectric has no WeChat installed, so choosing it closes the dialog and toasts the
        // not-installed message.
        click(dialog, R.id.harvest_tip_pay_way_dialog_weixin_pay);
        assertFalse(dialog.isShowing());
        assertEquals("未安装微信或微信版本不支持支付", latestToast());
    }

    /**
     * sendBroadcastSync delivers on the calling thread before returning, so the toast can be
     * asserted right after. The action and the "wxpay_result" extra are what the screen is
     * expected to receive.
     */
    private static void sendWxResult(LiveDetailActivity activity, int code) {
        LocalBroadcastManager.getInstance(activity).sendBroadcastSync(
                new Intent("com.galmetra.android.harvest.wxapi.WXPayEntryActivity").putExtra("wxpay_result", code));
    }

    @Test
    public void theWeChatResultBroadcastGivesItsToastOrQueriesTheOrder() throws Exception {
        LiveDetailActivity activity = start(1);
        String[] toasts = {"支付发生错误", "用户取消支付", "支付失败"};
        // -1 maps to the error toast, -2 to the cancel toast, and any other nonzero code such as 7
        // to the plain failure toast.
        int[] codes = {-1, -2, 7};
        for (int i = 0; i < codes.length; i++) {
            sendWxResult(activity, codes[i]);
            assertEquals(toasts[i], latestToast());
        }
        // Code 0 with no WeChat order started shows nothing, so the toast count must not change.
        int shown = ShadowToast.shownToastCount();
        sendWxResult(activity, 0);
        assertEquals(shown, ShadowToast.shownToastCount());
        // A real unified order from the backend is handed to startWxPay. The next success
        // broadcast then queries that order, which the backend reports unpaid, giving the
        // purchase-failed toast.
        activity.startWxPay(ServiceManager.getService(PayService.class)
                .wxUnifiedOrder("corp_public", "lv02", "LIVE", "9.9").toBlocking().first().getData());
        sendWxResult(activity, 0);
        awaitToast("购买失败");
    }
}
