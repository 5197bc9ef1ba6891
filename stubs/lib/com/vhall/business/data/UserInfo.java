// Stand-in for the com.vhall.business live streaming SDK, which no registry serves: the signed-in user.
package com.vhall.business.data;

/** The user a {@code VhallSDK.login} signed in. */
public class UserInfo {
    /** The user's id on the live service. */
    public String user_id;
}
