/*
 * Exercises the tip screen for share sh01 of corp_public, logged in as 13800000001. `start`
 * launches it with the sharer's name and an empty face URL. `tapAmount` clicks a cell of the
 * amount grid and waits for the pay-way dialog. Wallet payments answer unpaid unless PaidWallet is
 * installed, and a paid tip finishes the screen. The other-amount dialog checks the entered
 * amount, the chosen pay way and the balance before paying. A second backend started by
 * startBackend makes the same screen get the server's login-required refusal.
 */
package com.galmetra.android.harvest.society.ui;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.galmetra.android.harvest.AppTestSupport;
import com.galmetra.android.zhijing.R;
import com.galmetra.backend.Backend;
import com.galmetra.backend.PaidWallet;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SocietyTipActivityTest extends AppTestSupport {

    @Before
    public void setUp() {
        login("13800000001", "123456");
    }

    private SocietyTipActivity start() {
        Intent intent = new Intent().putExtra("nick_name", "五哥").putExtra("face_url", "")
                .putExtra("share_id", "sh01").putExtra("enterprise_code", "corp_public");
        return launch(SocietyTipActivity.class, intent);
    }

    private static Dialog tapAmount(SocietyTipActivity activity, int position) {
        GridView grid = activity.findViewById(R.id.harvest_tip_amount_type_gridview);
        // The child view at the position is passed too, so the grid must already be laid out with
        // that many children.
        grid.performItemClick(grid.getChildAt(position), position, position);
        return awaitDialog(null);
    }

    @Test
    public void anAmountOpensThePayWayDialogAndTheWalletPayAnswersUnpaid() {
        SocietyTipActivity activity = start();
        assertEquals("五哥", text(activity, R.id.harvest_tip_user_name));
        // Six preset amounts. Position 1 is 6 yuan, as the dialog shows next.
        assertEquals(6, ((GridView) activity.findViewById(R.id.harvest_tip_amount_type_gridview)).getCount());
        Dialog dialog = tapAmount(activity, 1);
        assertEquals("¥6", text(dialog, R.id.harvest_tip_pay_way_dialog_amount_number));
        assertEquals("余额 ¥100.00", text(dialog, R.id.harvest_tip_pay_way_dialog_wallet_balance));
        click(dialog, R.id.harvest_tip_pay_way_dialog_wallet_pay);
        assertFalse(dialog.isShowing());
        awaitToast("打赏失败");
        // A failed tip keeps the screen open for another try.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aPaidTipClosesTheScreen() {
        PaidWallet.install(backend);
        SocietyTipActivity activity = start();
        // Position 5 is the last preset. With PaidWallet installed the wallet pay succeeds and the
        // screen finishes.
        tapAmount(activity, 5).findViewById(R.id.harvest_tip_pay_way_dialog_wallet_pay).performClick();
        awaitToast("打赏成功");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutASessionTheServersRefusalIsShown() {
        SocietyTipActivity activity = start();
        // With this second backend started, the tap gets the login-required toast and no dialog
        // opens.
        Backend other = startBackend();
        try {
            click(activity, R.id.harvest_tip_other_amount_type);
            awaitToast("请先登录");
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            // Stopped in finally so it does not outlive the test when an assertion fails.
            other.stop();
        }
    }

    @Test
    public void theOtherAmountDialogChecksAmountPayWayAndBalance() {
        SocietyTipActivity activity = start();
        click(activity, R.id.harvest_tip_other_amount_type);
        Dialog dialog = awaitDialog(null);
        EditText amount = dialog.findViewById(R.id.harvest_tip_other_amount_dialog_number_et);
        // OK with an empty amount only toasts.
        click(dialog, R.id.harvest_tip_other_amount_dialog_ok_btn);
        assertEquals("请输入打赏金额", latestToast());
        amount.setText("9.999");
        // 9.999 is not accepted into the field, which is left empty.
        assertEquals("", amount.getText().toString());
        amount.setText("120.5");
        assertEquals("¥120.5", text(dialog, R.id.harvest_tip_other_amount_dialog_amount_number));
        // 120.5 is over the 100.00 balance, so the wallet row is not clickable and shows the
        // short-balance text. OK then asks for a pay way.
        assertFalse(dialog.findViewById(R.id.harvest_tip_other_amount_dialog_wallet_pay).isClickable());
        assertEquals("余额不足（¥100.00）", text(dialog, R.id.harvest_tip_other_amount_dialog_wallet_balance));
        click(dialog, R.id.harvest_tip_other_amount_dialog_ok_btn);
        assertEquals("请选择支付方式", latestToast());
        amount.setText("20");
        // 20 fits the balance, so the wallet row becomes clickable again and the balance text
        // returns to normal.
        assertTrue(dialog.findViewById(R.id.harvest_tip_other_amount_dialog_wallet_pay).isClickable());
        assertEquals("余额 ¥100.00", text(dialog, R.id.harvest_tip_other_amount_dialog_wallet_balance));
        click(dialog, R.id.harvest_tip_other_amount_dialog_wallet_pay);
        // With the wallet chosen, OK closes the dialog, and the backend answers the payment as
        // unpaid.
        click(dialog, R.id.harvest_tip_other_amount_dialog_ok_btn);
        assertFalse(dialog.isShowing());
        awaitToast("打赏失败");
    }
}
