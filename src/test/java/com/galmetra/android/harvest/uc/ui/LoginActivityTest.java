package com.galmetra.android.harvest.uc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.galmetra.android.harvest.index.ui.IndexActivity;
import com.galmetra.android.mc.storage.TbcSharedpreferences;
import com.galmetra.android.zhijing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity login(String phone, String password) {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.uc_login_phone_et)).setText(phone);
        ((EditText) activity.findViewById(R.id.uc_login_password_et)).setText(password);
        activity.findViewById(R.id.uc_login_btn).performClick();
        return activity;
    }

    @Test
    public void loginGoesThroughWelcomeWithAutoLogin() {
        LoginActivity activity = login("13800000001", "123456");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("13800000001", intent.getStringExtra("loginName"));
        assertEquals("123456", intent.getStringExtra("passWord"));
        assertTrue(intent.getBooleanExtra("auto_login", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyFieldsAreRefusedWithTheirToast() {
        assertNull(shadowOf(login("", "123456")).getNextStartedActivity());
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login("13800000001", "")).getNextStartedActivity());
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerLinkOpensRegister() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        activity.findViewById(R.id.uc_login_register_text).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void adTapOrSkipOpensIndex() {
        TbcSharedpreferences.save("AD_IMG_URL", "http://127.0.0.1:1/img/ad.png");
        for (int id : new int[]{R.id.uc_ad_image, R.id.uc_ad_skip_btn}) {
            AdActivity activity = Robolectric.setupActivity(AdActivity.class);
            activity.findViewById(id).performClick();
            assertEquals(IndexActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
    }
}
