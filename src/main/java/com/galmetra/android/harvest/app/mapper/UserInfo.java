/*
 * Holds the logged-in user's ids, names, mobile number, picture references, codes and enterprise
 * list, exposed through getters only. The fields are filled from outside the class's code, for
 * instance by Gson from a server response. The enterprises list holds MsEnterpriseSetting entries,
 * one for each enterprise the user belongs to.
 */
package com.galmetra.android.harvest.app.mapper;

import java.util.List;

/**
 * The logged-in user as the server describes it.
 */
public class UserInfo {
    private String userId;
    private String loginName;
    private String userName;
    private String nickName;
    private String mobile;
    private String faceUrl;
    private String localHeadImgPath;
    private String corpCode;
    private String industryCode;
    /**
     * This stays null when the response has no such field, because Gson leaves absent fields at
     * their default value.
     */
    private List<MsEnterpriseSetting> enterprises;

    public String getUserId() {
        return userId;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getLocalHeadImgPath() {
        return localHeadImgPath;
    }

    public String getCorpCode() {
        return corpCode;
    }

    public String getIndustryCode() {
        return industryCode;
    }

    public List<MsEnterpriseSetting> getEnterprises() {
        return enterprises;
    }
}
