package com.galmetra.android.harvest.society.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.galmetra.android.harvest.AppTestSupport;
import com.galmetra.android.harvest.MainApplication;
import com.galmetra.android.harvest.app.core.engine.engine.ServiceManager;
import com.galmetra.android.harvest.uc.api.UcService;
import com.galmetra.android.zhijing.R;
import com.galmetra.backend.Backend;
import com.galmetra.backend.PayRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SocietyTipActivityTest {
    private Backend backend;

    /** Logs the app in as the seeded user of this mobile (a session and the current user). */
    public static void login(String mobile, String password) {
        UcService uc = ServiceManager.getService(UcService.class);
        uc.login(mobile, password, null).toBlocking().first();
        MainApplication.setCurrentUser(uc.getCurrentUser().toBlocking().first().getData());
    }

    /** Waits for a new dialog (the pay dialogs come once the balance is back). */
    public static Dialog awaitDialog(final Dialog previous) {
        AppTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != previous);
        return ShadowDialog.getLatestDialog();
    }

    public static void awaitToast(final String text) {
        AppTestSupport.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Before
    public void setUp() {
        backend = AppTestSupport.startBackend();
        login("13800000001", "123456");
    }

    @After
    public void tearDown() {
        PayRoutes.setPaidForTests(false);
        backend.stop();
    }

    private SocietyTipActivity start() {
        Intent intent = new Intent().putExtra("nick_name", "五哥").putExtra("face_url", "")
                .putExtra("share_id", "sh01").putExtra("enterprise_code", "corp_public");
        return Robolectric.buildActivity(SocietyTipActivity.class, intent).setup().get();
    }

    private static Dialog tapAmount(SocietyTipActivity activity, int position) {
        GridView grid = activity.findViewById(R.id.harvest_tip_amount_type_gridview);
        grid.performItemClick(grid.getChildAt(position), position, position);
        return awaitDialog(null);
    }

    @Test
    public void anAmountOpensThePayWayDialogAndTheWalletPayAnswersUnpaid() {
        SocietyTipActivity activity = start();
        assertEquals("五哥", ((TextView) activity.findViewById(R.id.harvest_tip_user_name)).getText().toString());
        GridView grid = activity.findViewById(R.id.harvest_tip_amount_type_gridview);
        assertEquals(6, grid.getCount());
        Dialog dialog = tapAmount(activity, 1);
        assertEquals("¥6", ((TextView) dialog.findViewById(R.id.harvest_tip_pay_way_dialog_amount_number)).getText().toString());
        assertEquals("余额 ¥100.00", ((TextView) dialog.findViewById(R.id.harvest_tip_pay_way_dialog_wallet_balance)).getText().toString());
        dialog.findViewById(R.id.harvest_tip_pay_way_dialog_wallet_pay).performClick();
        awaitToast("打赏失败");
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aPaidTipClosesTheScreen() {
        PayRoutes.setPaidForTests(true);
        SocietyTipActivity activity = start();
        tapAmount(activity, 5).findViewById(R.id.harvest_tip_pay_way_dialog_wallet_pay).performClick();
        awaitToast("打赏成功");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutASessionTheServersRefusalIsShown() {
        SocietyTipActivity activity = start();
        Backend other = AppTestSupport.startBackend();
        try {
            activity.findViewById(R.id.harvest_tip_other_amount_type).performClick();
            awaitToast("请先登录");
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            other.stop();
        }
    }

    @Test
    public void theOtherAmountDialogChecksAmountPayWayAndBalance() {
        SocietyTipActivity activity = start();
        activity.findViewById(R.id.harvest_tip_other_amount_type).performClick();
        Dialog dialog = awaitDialog(null);
        EditText amount = dialog.findViewById(R.id.harvest_tip_other_amount_dialog_number_et);
        TextView balance = dialog.findViewById(R.id.harvest_tip_other_amount_dialog_wallet_balance);
        dialog.findViewById(R.id.harvest_tip_other_amount_dialog_ok_btn).performClick();
        assertEquals("请输入打赏金额", ShadowToast.getTextOfLatestToast());
        amount.setText("9.999");
        assertEquals("", amount.getText().toString());
        amount.setText("120.5");
        assertEquals("¥120.5", ((TextView) dialog.findViewById(R.id.harvest_tip_other_amount_dialog_amount_number)).getText().toString());
        assertFalse(dialog.findViewById(R.id.harvest_tip_other_amount_dialog_wallet_pay).isClickable());
        assertEquals("余额不足（¥100.00）", balance.getText().toString());
        dialog.findViewById(R.id.harvest_tip_other_amount_dialog_ok_btn).performClick();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        amount.setText("20");
        assertTrue(dialog.findViewById(R.id.harvest_tip_other_amount_dialog_wallet_pay).isClickable());
        assertEquals("余额 ¥100.00", balance.getText().toString());
        dialog.findViewById(R.id.harvest_tip_other_amount_dialog_wallet_pay).performClick();
        dialog.findViewById(R.id.harvest_tip_other_amount_dialog_ok_btn).performClick();
        assertFalse(dialog.isShowing());
        awaitToast("打赏失败");
    }
}
