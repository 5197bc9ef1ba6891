package com.galmetra.android.harvest.uc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.galmetra.android.harvest.AppTestSupport;
import com.galmetra.android.zhijing.R;
import com.galmetra.backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class InviteActivityTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = AppTestSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static InviteActivity open(String loginName, String password) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InviteActivity.class);
        intent.putExtra("loginName", loginName);
        intent.putExtra("passWord", password);
        return Robolectric.buildActivity(InviteActivity.class, intent).setup().get();
    }

    private static void enter(InviteActivity activity, String code) {
        ((EditText) activity.findViewById(R.id.uc_invite_code_edit_text)).setText(code);
        activity.findViewById(R.id.uc_invite_complete_btn).performClick();
    }

    private static void logIn(String phone, String password) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class);
        intent.putExtra("loginName", phone);
        intent.putExtra("passWord", password);
        intent.putExtra("auto_login", true);
        AppTestSupport.waitForStartedActivity(Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get());
    }

    @Test
    public void fromTheMeTabACodeBindsTheEnterpriseAndReturnsTheNewIndustry() {
        logIn("13800000002", "123456");
        final InviteActivity activity = open(null, null);
        enter(activity, "PUB2024");
        AppTestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals("加入企业成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("new_industry", false));
    }

    @Test
    public void aWrongCodeShowsTheBackendsMessageAndStays() {
        logIn("13800000002", "123456");
        final InviteActivity activity = open(null, null);
        enter(activity, "NOPE");
        AppTestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "邀请码无效，请核对后重新输入".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(activity.isFinishing());
    }

    @Test
    public void afterRegisteringSkipLogsInThroughWelcomeAndACodeLogsInAndBinds() {
        InviteActivity skipping = open("13800000002", "123456");
        skipping.findViewById(R.id.uc_invite_skip_btn).performClick();
        Intent skip = shadowOf(skipping).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), skip.getComponent().getClassName());
        assertTrue(skip.getBooleanExtra("auto_login", false));

        InviteActivity binding = open("13800000002", "123456");
        enter(binding, "RET2024");
        Intent welcome = AppTestSupport.waitForStartedActivity(binding);
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        assertFalse(welcome.getBooleanExtra("auto_login", true));
        assertEquals("加入企业成功", ShadowToast.getTextOfLatestToast());
    }
}
