/*
 * Checks where the login screen hands off. Valid input starts WelcomeActivity with the credentials
 * and auto_login, then finishes the login screen. An empty phone or password gets its own toast
 * and starts nothing. The register link opens registration, and on the ad screen both the image
 * and the skip button lead to IndexActivity.
 */
package com.galmetra.android.harvest.uc.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galmetra.android.harvest.AppTestSupport;
import com.galmetra.android.harvest.index.ui.IndexActivity;
import com.galmetra.android.mc.storage.TbcSharedpreferences;
import com.galmetra.android.zhijing.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginActivityTest extends AppTestSupport {

    /**
     * Fills both fields before tapping login; an empty string leaves that field blank, which the
     * refusal test relies on.
     */
    private static LoginActivity typeAndLogIn(String phone, String password) {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        type(activity, R.id.uc_login_phone_et, phone);
        type(activity, R.id.uc_login_password_et, password);
        click(activity, R.id.uc_login_btn);
        return activity;
    }

    @Test
    public void loginGoesThroughWelcomeWithAutoLogin() {
        LoginActivity activity = typeAndLogIn("13800000001", "123456");
        Intent intent = assertStarted(activity, WelcomeActivity.class);
        assertEquals("13800000001", intent.getStringExtra("loginName"));
        assertEquals("123456", intent.getStringExtra("passWord"));
        assertTrue(intent.getBooleanExtra("auto_login", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyFieldsAreRefusedWithTheirToast() {
        // Each empty field is tried on a fresh activity; a null next-started intent shows nothing
        // was launched, and the toast names the missing field (phone, then password).
        assertNull(shadowOf(typeAndLogIn("", "123456")).getNextStartedActivity());
        assertEquals("请输入手机号", latestToast());
        assertNull(shadowOf(typeAndLogIn("13800000001", "")).getNextStartedActivity());
        assertEquals("请输入密码", latestToast());
    }

    @Test
    public void registerLinkOpensRegister() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        click(activity, R.id.uc_login_register_text);
        assertStarted(activity, RegisterActivity.class);
    }

    @Test
    public void adTapOrSkipOpensIndex() {
        // The ad URL is saved before the loop so both AdActivity instances start with AD_IMG_URL
        // set.
        TbcSharedpreferences.save("AD_IMG_URL", "http://127.0.0.1:1/img/ad.png");
        // The image and the skip button are checked in turn; each must start IndexActivity and
        // finish the ad screen.
        for (int id : new int[]{R.id.uc_ad_image, R.id.uc_ad_skip_btn}) {
            AdActivity activity = Robolectric.setupActivity(AdActivity.class);
            activity.findViewById(id).performClick();
            assertStarted(activity, IndexActivity.class);
            assertTrue(activity.isFinishing());
        }
    }
}
