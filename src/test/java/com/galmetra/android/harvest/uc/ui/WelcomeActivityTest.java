/*
 * Covers the start-up screen's routing. With auto_login it logs in and goes to AdActivity or
 * IndexActivity, depending on whether the user's enterprise has a promotion, or back to
 * LoginActivity with the server's message on a bad password. Without auto_login, an existing
 * session decides between Index and Login. It also checks that the password travels in the request
 * body, that back opens an exit dialog, and that an app link survives start-up to open its column
 * while one without a path is dropped.
 */
package com.galmetra.android.harvest.uc.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import java.nio.charset.StandardCharsets;

import com.galmetra.android.harvest.AppTestSupport;
import com.galmetra.android.harvest.MainApplication;
import com.galmetra.android.harvest.harvest.domain.HarvestShare;
import com.galmetra.android.harvest.index.ui.IndexActivity;
import com.galmetra.android.harvest.society.ui.SocietyColumnActivity;
import com.galmetra.android.zhijing.R;
import com.galmetra.android.mc.storage.TbcSharedpreferences;
import com.galmetra.backend.ApiError;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class WelcomeActivityTest extends AppTestSupport {

    /**
     * Returns just the class name from the next screen's intent, the value these tests compare.
     */
    private static String openWelcome(String phone, String password, boolean autoLogin) {
        return passWelcome(welcome(phone, password, autoLogin)).getComponent().getClassName();
    }

    @Test
    public void autoLoginLoadsUserAndOpensAdOfItsIndustry() {
        assertEquals(AdActivity.class.getName(), openWelcome("13800000001", "123456", true));
        assertEquals("corp_public", MainApplication.getCorpCode());
        // The saved ad URL starts with this backend's own address, so it came from this login's
        // reply.
        assertTrue(TbcSharedpreferences.get("AD_IMG_URL", "").startsWith("http://" + backend.host()));
    }

    @Test
    public void autoLoginWithoutPromotionOpensIndex() {
        // An old URL is saved first so the test can show that a login without a promotion clears
        // it to an empty string.
        TbcSharedpreferences.save("AD_IMG_URL", "http://old.example/ad.png");
        assertEquals(IndexActivity.class.getName(), openWelcome("13800000002", "123456", true));
        assertEquals("", TbcSharedpreferences.get("AD_IMG_URL", ""));
    }

    @Test
    public void wrongPasswordToastsTheServersMessageAndOpensLogin() {
        assertEquals(LoginActivity.class.getName(), openWelcome("13800000001", "bad", true));
        assertEquals("用户名或密码错误", latestToast());
    }

    @Test
    public void theLoginSendsThePasswordInItsBodyNotItsAddress() {
        String[] body = new String[1];
        // For this test the login endpoint keeps the raw request body and then refuses with the
        // wrong-password message.
        backend.route("ms/login/login.do", r -> {
            body[0] = new String(r.body(), StandardCharsets.UTF_8);
            throw new ApiError("用户名或密码错误");
        });
        openWelcome("13800000001", "123456", true);
        // The form pair password=123456 must appear in the body, which is the point of this check
        // rather than the URL.
        assertTrue(body[0].contains("password=123456"));
    }

    @Test
    public void withoutAutoLoginALiveSessionGoesOnAndNoneLogsIn() {
        // With no session yet the call must land on login; after a real login, the same call
        // without credentials must go on to Index.
        assertEquals(LoginActivity.class.getName(), openWelcome(null, null, false));
        openWelcome("13800000002", "123456", true);
        assertEquals(IndexActivity.class.getName(), openWelcome(null, null, false));
    }

    @Test
    public void backShowsTheExitDialog() {
        // pressBack must return true, and an alert dialog must then be recorded as the latest one.
        assertTrue(pressBack(launch(WelcomeActivity.class, welcome(null, null, false))));
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void theAppLinkOpensItsColumnAfterStartUpAndOneWithoutAPathIsDropped() {
        // The link's path=column with its columnId and columnCorpCode must be kept through welcome
        // and login, then acted on when IndexActivity starts.
        Intent index = passWelcome(welcome("13800000003", "654321", true)
                .setData(Uri.parse("zhijing://open?path=column&columnId=col_retail&columnCorpCode=corp_retail")));
        IndexActivity activity = launch(IndexActivity.class, index);
        Intent column = shadowOf(activity).getNextStartedActivity();
        assertEquals(SocietyColumnActivity.class.getName(), column.resolveActivity(activity.getPackageManager()).getClassName());
        ListView list = launch(SocietyColumnActivity.class, column).findViewById(R.id.society_main_listview);
        // The column list fills after a reply, so the test waits for its single row, which must
        // belong to corp_retail.
        waitUntil(() -> list.getCount() == 1);
        assertEquals("corp_retail", ((HarvestShare) list.getItemAtPosition(0)).getCorpCode());

        // A link with no path query still passes through welcome, but MainApplication.h5SchemaUri
        // must stay null afterwards.
        passWelcome(welcome(null, null, false).setData(Uri.parse("zhijing://open")));
        assertNull(MainApplication.h5SchemaUri);
    }
}
