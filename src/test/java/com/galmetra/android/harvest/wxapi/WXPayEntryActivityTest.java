/*
 * Checks that a WeChat pay result reaches every open pay screen. A course, a tip and a live detail
 * screen are opened, and a cancel code of -2 must produce three cancel toasts. After an order is
 * started from the course screen, a code of 0 must end in the purchase-failed toast.
 */
package com.galmetra.android.harvest.wxapi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.galmetra.android.harvest.AppTestSupport;
import com.galmetra.android.harvest.app.core.engine.engine.ServiceManager;
import com.galmetra.android.harvest.els.ui.ElsDetailActivity;
import com.galmetra.android.harvest.live.api.LiveService;
import com.galmetra.android.harvest.live.ui.LiveDetailActivity;
import com.galmetra.android.harvest.society.api.PayService;
import com.galmetra.android.harvest.society.ui.SocietyTipActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class WXPayEntryActivityTest extends AppTestSupport {

    /** WeChat's part after a payment: it opens the app's pay result screen with a PayResp. */
    private static void weChatAnswers(int errCode) {
        Application app = RuntimeEnvironment.getApplication();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        // The target class is the package name plus .wxapi.WXPayEntryActivity, the class WeChat's
        // SDK addresses pay results to.
        args.targetClassName = app.getPackageName() + ".wxapi.WXPayEntryActivity";
        args.content = "weixin://pay";
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.send(app, args);
        // The intent that send started is taken from the application's shadow and launched, and
        // the entry activity must be finishing right away.
        assertTrue(launch(WXPayEntryActivity.class, shadowOf(app).getNextStartedActivity()).isFinishing());
    }

    @Test
    public void thePayResultReachesEachOpenPayScreen() throws Exception {
        login("13800000001", "123456");
        ElsDetailActivity course = launch(ElsDetailActivity.class, new Intent().putExtra("courseId", "c08")
                .putExtra("enterprise_code", "harvest_public").putExtra("isFromEnterpriseCourse", true));
        launch(SocietyTipActivity.class, new Intent().putExtra("share_id", "sh01").putExtra("enterprise_code", "corp_public"));
        launch(LiveDetailActivity.class, new Intent().putExtra("MsHarvestLive",
                ServiceManager.getCallService(LiveService.class).listLive(1, 10).execute().body().getData().get(1)));
        // Toasts are reset here so that the count of three below counts only those shown for this
        // pay result.
        ShadowToast.reset();
        weChatAnswers(-2);
        waitUntil(() -> ShadowToast.shownToastCount() == 3);
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // Each toast's message is read from its shadow's text field by reflection, and all of
            // them must be the user-cancelled-payment text.
            assertEquals("用户取消支付", (String) ReflectionHelpers.getField(shadowOf(toast), "text"));
        }
        // A WeChat order for course c08 at 9.9 is created and passed to startPay, so the course
        // screen has an order pending when code 0 arrives.
        course.startPay(ServiceManager.getService(PayService.class)
                .wxUnifiedOrder("harvest_public", "c08", "COURSE", "9.9").toBlocking().first().getData());
        weChatAnswers(0);
        awaitToast("购买失败");
    }
}
