package com.galmetra.android.harvest.society.util;

import android.app.Activity;
import android.content.Context;

import com.galmetra.android.harvest.society.domain.HpayResData;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat app pay through the WeChat open SDK; the result comes back to the WeChat result screen.
 */
public class WxNativePayUtil {

    /** True when the WeChat app is installed and its version supports paying. */
    public static boolean isSupportWxPay(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        return api.isWXAppInstalled() && api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
    }

    /** Hands the order to the WeChat app. */
    public static void pay(Activity activity, HpayResData data) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, data.getAppId());
        api.registerApp(data.getAppId());
        PayReq req = new PayReq();
        req.appId = data.getAppId();
        req.partnerId = data.getPartnerId();
        req.prepayId = data.getPrepayId();
        req.packageValue = data.getPackageValue();
        req.nonceStr = data.getNonceStr();
        req.timeStamp = data.getTimeStamp();
        req.sign = data.getSign();
        api.sendReq(req);
    }
}
