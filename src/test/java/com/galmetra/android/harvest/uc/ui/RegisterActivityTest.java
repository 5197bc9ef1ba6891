/*
 * Exercises registration and password reset. Asking for an SMS code starts a 60-second resend
 * countdown that hides once it runs out. The code recorded for the phone completes registration
 * and hands over to WelcomeActivity with auto_login. Blank or malformed fields each get their
 * toast and send nothing, and a wrong code shows the server's message. A last test calls UcService
 * directly to show that forgetPassword accepts only the current code and that the old password
 * then stops working.
 */
package com.galmetra.android.harvest.uc.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galmetra.android.harvest.AppTestSupport;
import com.galmetra.android.harvest.app.core.engine.engine.ServiceManager;
import com.galmetra.android.harvest.uc.api.UcService;
import com.galmetra.android.harvest.index.ui.IndexActivity;
import com.galmetra.android.zhijing.R;
import com.galmetra.backend.UcRoutes;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class RegisterActivityTest extends AppTestSupport {

    /**
     * Typing the phone and tapping the resend text is what requests the SMS code.
     */
    private static RegisterActivity requestCode(String phone) {
        RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
        type(activity, R.id.uc_register_phone_num_et, phone);
        click(activity, R.id.uc_register_resent_tv);
        return activity;
    }

    private static void complete(RegisterActivity activity, String phone, String code, String password) {
        type(activity, R.id.uc_register_phone_num_et, phone);
        type(activity, R.id.uc_register_seccode_et, code);
        type(activity, R.id.uc_register_password_et, password);
        click(activity, R.id.uc_register_finish_btn);
    }

    @Test
    public void registerWithTheSmsCodeThenWelcomeLogsTheNewUserIn() {
        String phone = "13800000009";
        RegisterActivity activity = requestCode(phone);
        // Running posted main-thread tasks lets the countdown set its first text before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView timer = activity.findViewById(R.id.uc_register_resend_timer);
        assertEquals(View.VISIBLE, timer.getVisibility());
        assertEquals("重新发送60s", timer.getText().toString());
        // Waits until a code is recorded for the phone before the clock is moved; the same lookup
        // supplies the code typed below.
        waitUntil(() -> UcRoutes.latestCode(phone) != null);
        // Moving the main looper's clock by 61 s, one past the 60 shown, lets the countdown end,
        // so the timer hides and the resend text returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(View.GONE, timer.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.uc_register_resent_tv).getVisibility());

        complete(activity, phone, UcRoutes.latestCode(phone), "secret1");
        Intent welcome = waitForStartedActivity(activity);
        assertEquals("注册成功", latestToast());
        assertEquals(phone, welcome.getStringExtra("loginName"));
        assertTrue(welcome.getBooleanExtra("auto_login", false));
        // Passing the welcome intent on must end at IndexActivity, showing that the newly
        // registered account logs in.
        assertEquals(IndexActivity.class.getName(), passWelcome(welcome).getComponent().getClassName());
    }

    @Test
    public void eachMissingFieldHasItsToastAndSendsNothing() {
        // Each row holds phone, code, password and the expected toast; "1380000" has seven digits,
        // so it reaches the format check rather than the empty check.
        String[][] cases = {
                {"", "123456", "pw", "请输入手机号"},
                {"1380000", "123456", "pw", "请输入正确的手机号"},
                {"13800000008", "", "pw", "请输入验证码"},
                {"13800000008", "123456", "", "请输入密码"},
        };
        for (String[] c : cases) {
            RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
            // Enabled by hand so the tap is not dropped by a disabled button and the refusal comes
            // from the field checks.
            activity.findViewById(R.id.uc_register_finish_btn).setEnabled(true);
            complete(activity, c[0], c[1], c[2]);
            assertEquals(c[3], latestToast());
            // Pending main-thread work is run so that any request sent by mistake would have had
            // its chance to start an activity before the null check.
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        // An empty phone for the code request must toast and leave the countdown hidden; no code
        // recorded for 13800000008 shows that none of the refused attempts above sent one.
        RegisterActivity activity = requestCode("");
        assertEquals("请输入手机号", latestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.uc_register_resend_timer).getVisibility());
        assertNull(UcRoutes.latestCode("13800000008"));
    }

    @Test
    public void aWrongCodeGivesTheBackendsMessage() {
        RegisterActivity activity = requestCode("13800000007");
        waitUntil(() -> UcRoutes.latestCode("13800000007") != null);
        // Any code other than the real one will do: if the sent code happens to be 000000, 111111
        // is used instead.
        String wrong = UcRoutes.latestCode("13800000007").equals("000000") ? "111111" : "000000";
        complete(activity, "13800000007", wrong, "secret1");
        awaitToast("验证码错误");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void forgetPasswordTakesOnlyTheSmsCodeThenTheNewPasswordLogsIn() {
        // Calls the service directly, blocking on the first value of each observable instead of
        // going through a screen.
        UcService uc = ServiceManager.getService(UcService.class);
        uc.getValidateCode("13800000002", null).toBlocking().first();
        String code = UcRoutes.latestCode("13800000002");
        // Appending "0" yields a seven-character code that cannot equal the real one, so the reset
        // is refused with the wrong-code message.
        assertEquals("验证码错误", uc.forgetPassword("13800000002", code + "0", "new-pw").toBlocking().first().getMsg());
        assertTrue(uc.forgetPassword("13800000002", code, "new-pw").toBlocking().first().getSuccess());
        assertFalse(uc.login("13800000002", "123456", null).toBlocking().first().getSuccess());
        // After the reset, the old password 123456 must fail and the new one must log in with
        // u1002 as data.
        assertEquals("u1002", uc.login("13800000002", "new-pw", null).toBlocking().first().getData());
    }
}
