/*
 * Signed request body for login record details, holding the user token and device info; the
 * constructor assigns both before sign runs.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class LoginRecodeDetialsParam extends BaseRequestBean<LoginRecodeDetialsParam> {

    public String userToken;
    public String deviceInfo;

    public LoginRecodeDetialsParam(String userToken, String deviceInfo) {
        this.deviceInfo = deviceInfo;
        this.userToken = userToken;
        sign(this);
    }
}
