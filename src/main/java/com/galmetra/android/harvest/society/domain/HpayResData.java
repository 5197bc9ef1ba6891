/*
 * Holds the server's answer to a WeChat unified order. The signing fields are read through getters
 * and copied one by one into the WeChat PayReq, and prepayId is also used later to query the
 * order.
 */
package com.galmetra.android.harvest.society.domain;

/**
 * A WeChat unified order: its prepay id and the signed fields WeChat's PayReq takes.
 */
public class HpayResData {
    private String prepayId;
    private String appId;
    private String partnerId;
    private String packageValue;
    private String nonceStr;
    private String timeStamp;
    private String sign;

    public String getPrepayId() {
        return prepayId;
    }

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }
}
