/*
 * Request body for logging out a device by imei, holding the user token and signed with signOld
 * once both final fields are set.
 */
package com.platform.usercenter.data.request;

public class LotOutDeviceParam extends BaseOldRequestBean<LotOutDeviceParam> {

    private final String userToken;
    private final String imei;

    public LotOutDeviceParam(String userToken, String imei) {
        this.userToken = userToken;
        this.imei = imei;

        signOld(this);
    }
}
