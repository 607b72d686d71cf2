/*
 * Request body for kicking out a device by kickout token; it holds that token and the user token
 * and is signed with signOld after both are set.
 */
package com.platform.usercenter.data.request;

public class MobileOutDeviceParam extends BaseOldRequestBean<MobileOutDeviceParam> {

    private String kickoutToken;
    private final String userToken;

    public MobileOutDeviceParam(String kickoutToken, String userToken) {
        this.kickoutToken = kickoutToken;
        this.userToken = userToken;

        signOld(this);
    }
}
