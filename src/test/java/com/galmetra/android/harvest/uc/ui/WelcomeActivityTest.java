package com.galmetra.android.harvest.uc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import com.galmetra.android.harvest.AppTestSupport;
import com.galmetra.android.harvest.MainApplication;
import com.galmetra.android.harvest.index.ui.IndexActivity;
import com.galmetra.android.mc.storage.TbcSharedpreferences;
import com.galmetra.backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = AppTestSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private Intent welcome(String phone, String password, boolean autoLogin) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class);
        intent.putExtra("loginName", phone);
        intent.putExtra("passWord", password);
        intent.putExtra("auto_login", autoLogin);
        return intent;
    }

    private String openWelcome(Intent intent) {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
        return AppTestSupport.waitForStartedActivity(activity).getComponent().getClassName();
    }

    @Test
    public void autoLoginLoadsUserAndOpensAdOfItsIndustry() {
        assertEquals(AdActivity.class.getName(), openWelcome(welcome("13800000001", "123456", true)));
        assertEquals("corp_public", MainApplication.getCorpCode());
        assertTrue(TbcSharedpreferences.get("AD_IMG_URL", "").startsWith("http://" + backend.host()));
    }

    @Test
    public void autoLoginWithoutPromotionOpensIndex() {
        TbcSharedpreferences.save("AD_IMG_URL", "http://old.example/ad.png");
        assertEquals(IndexActivity.class.getName(), openWelcome(welcome("13800000002", "123456", true)));
        assertEquals("", TbcSharedpreferences.get("AD_IMG_URL", ""));
    }

    @Test
    public void wrongPasswordToastsTheServersMessageAndOpensLogin() {
        assertEquals(LoginActivity.class.getName(), openWelcome(welcome("13800000001", "bad", true)));
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAutoLoginALiveSessionGoesOnAndNoneLogsIn() {
        assertEquals(LoginActivity.class.getName(), openWelcome(welcome(null, null, false)));
        openWelcome(welcome("13800000002", "123456", true));
        assertEquals(IndexActivity.class.getName(), openWelcome(welcome(null, null, false)));
    }

    @Test
    public void backShowsTheExitDialog() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class, welcome(null, null, false)).setup().get();
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
