/*
 * Drives the invite code screen in its two entry modes, told apart by whether the login name and
 * password extras are set. With neither set, after a logged-in pass through welcome, a valid code
 * finishes the screen with RESULT_OK and a new_industry flag, and a bad code keeps it open with
 * the server's message. With credentials set, both skip and a valid code lead to WelcomeActivity
 * and differ only in the auto_login extra.
 */
package com.galmetra.android.harvest.uc.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.galmetra.android.harvest.AppTestSupport;
import com.galmetra.android.zhijing.R;

import org.junit.Test;

public class InviteActivityTest extends AppTestSupport {

    /**
     * Null for both extras opens the screen as from the Me tab, which is how the first two tests
     * use it.
     */
    private static InviteActivity open(String loginName, String password) {
        return launch(InviteActivity.class, new Intent().putExtra("loginName", loginName).putExtra("passWord", password));
    }

    private static void enter(InviteActivity activity, String code) {
        type(activity, R.id.uc_invite_code_edit_text, code);
        click(activity, R.id.uc_invite_complete_btn);
    }

    @Test
    public void fromTheMeTabACodeBindsTheEnterpriseAndReturnsTheNewIndustry() {
        passWelcome(welcome("13800000002", "123456", true));
        InviteActivity activity = open(null, null);
        enter(activity, "PUB2024");
        // Binding completes after a network reply, so the test waits for the activity to finish
        // before reading the toast and the result.
        waitUntil(activity::isFinishing);
        assertEquals("加入企业成功", latestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("new_industry", false));
    }

    @Test
    public void aWrongCodeShowsTheBackendsMessageAndStays() {
        passWelcome(welcome("13800000002", "123456", true));
        InviteActivity activity = open(null, null);
        enter(activity, "NOPE");
        awaitToast("邀请码无效，请核对后重新输入");
        assertFalse(activity.isFinishing());
    }

    @Test
    public void afterRegisteringSkipLogsInThroughWelcomeAndACodeLogsInAndBinds() {
        InviteActivity skipping = open("13800000002", "123456");
        click(skipping, R.id.uc_invite_skip_btn);
        assertTrue(assertStarted(skipping, WelcomeActivity.class).getBooleanExtra("auto_login", false));

        InviteActivity binding = open("13800000002", "123456");
        enter(binding, "RET2024");
        Intent welcome = waitForStartedActivity(binding);
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        // The default passed here is true, so a missing extra would fail the check; the skip path
        // above asserts true with a default of false.
        assertFalse(welcome.getBooleanExtra("auto_login", true));
        assertEquals("加入企业成功", latestToast());
    }
}
