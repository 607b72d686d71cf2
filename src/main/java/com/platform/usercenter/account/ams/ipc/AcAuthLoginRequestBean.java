package com.platform.usercenter.account.ams.ipc;

import androidx.annotation.Keep;

import com.platform.usercenter.account.ams.bean.AcLoginParam;

/**
 * An authorisation request that may lead to a login: besides the plain request it names the SDK
 * api that asked (requestApiName, used as the request type in reports) and may carry the login
 * parameters to start the login page with.
 */
@Keep
public class AcAuthLoginRequestBean extends AuthRequestBean {
    public String requestApiName;
    public AcLoginParam loginRequest;

    public AcAuthLoginRequestBean() {
        super("", "", false, false, null, null);
    }

    public String getRequestApiName() {
        return requestApiName;
    }

    public AcLoginParam getLoginRequest() {
        return loginRequest;
    }
}
