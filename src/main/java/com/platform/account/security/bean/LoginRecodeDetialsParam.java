/*
 * Signed request holding a user token and device info as public fields.
 */
package com.platform.account.security.bean;

import androidx.annotation.Keep;

import com.platform.account.base.data.BaseBizkRequestBean;

@Keep
public class LoginRecodeDetialsParam extends BaseBizkRequestBean<LoginRecodeDetialsParam> {
    public String deviceInfo;
    public String userToken;

    public LoginRecodeDetialsParam(String userToken, String deviceInfo) {
        this.deviceInfo = deviceInfo;
        this.userToken = userToken;
        // Signing follows both assignments, so it sees the final field values.
        super.sign(this);
    }
}
