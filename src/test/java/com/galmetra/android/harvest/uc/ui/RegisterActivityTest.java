package com.galmetra.android.harvest.uc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galmetra.android.harvest.AppTestSupport;
import com.galmetra.android.harvest.index.ui.IndexActivity;
import com.galmetra.android.zhijing.R;
import com.galmetra.backend.Backend;
import com.galmetra.backend.UcRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = AppTestSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static void type(RegisterActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void complete(RegisterActivity activity, String phone, String code, String password) {
        type(activity, R.id.uc_register_phone_num_et, phone);
        type(activity, R.id.uc_register_seccode_et, code);
        type(activity, R.id.uc_register_password_et, password);
        activity.findViewById(R.id.uc_register_finish_btn).performClick();
    }

    @Test
    public void registerWithTheSmsCodeThenWelcomeLogsTheNewUserIn() {
        final String phone = "13800000009";
        final RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
        type(activity, R.id.uc_register_phone_num_et, phone);
        activity.findViewById(R.id.uc_register_resent_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView timer = activity.findViewById(R.id.uc_register_resend_timer);
        assertEquals(View.VISIBLE, timer.getVisibility());
        assertEquals("重新发送60s", timer.getText().toString());
        AppTestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return UcRoutes.latestCode(phone) != null;
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(View.GONE, timer.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.uc_register_resent_tv).getVisibility());

        complete(activity, phone, UcRoutes.latestCode(phone), "secret1");
        Intent welcome = AppTestSupport.waitForStartedActivity(activity);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(phone, welcome.getStringExtra("loginName"));
        assertTrue(welcome.getBooleanExtra("auto_login", false));

        WelcomeActivity welcomeActivity = Robolectric.buildActivity(WelcomeActivity.class, welcome).setup().get();
        assertEquals(IndexActivity.class.getName(), AppTestSupport.waitForStartedActivity(welcomeActivity).getComponent().getClassName());
    }

    @Test
    public void eachMissingFieldHasItsToastAndSendsNothing() {
        String[][] cases = {
                {"", "123456", "pw", "请输入手机号"},
                {"1380000", "123456", "pw", "请输入正确的手机号"},
                {"13800000008", "", "pw", "请输入验证码"},
                {"13800000008", "123456", "", "请输入密码"},
        };
        for (String[] c : cases) {
            RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
            activity.findViewById(R.id.uc_register_finish_btn).setEnabled(true);
            complete(activity, c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
        activity.findViewById(R.id.uc_register_resent_tv).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.uc_register_resend_timer).getVisibility());
        assertNull(UcRoutes.latestCode("13800000008"));
    }

    @Test
    public void aWrongCodeGivesTheBackendsMessage() {
        final RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
        type(activity, R.id.uc_register_phone_num_et, "13800000007");
        activity.findViewById(R.id.uc_register_resent_tv).performClick();
        AppTestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return UcRoutes.latestCode("13800000007") != null;
            }
        });
        String wrong = UcRoutes.latestCode("13800000007").equals("000000") ? "111111" : "000000";
        complete(activity, "13800000007", wrong, "secret1");
        AppTestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "验证码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
