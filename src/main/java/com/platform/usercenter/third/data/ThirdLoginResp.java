package com.platform.usercenter.third.data;

import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.LoginResult;

/**
 * Answer of the third-party login: the login result, and on a business error the error details
 * (process token to continue with, redirect url).
 */
@Keep
public class ThirdLoginResp extends LoginResult {

    public LoginErrorData errorData;

    /**
     * The login result alone, without the error details, as it is saved.
     */
    public LoginResult copy() {
        return JsonUtils.stringToClass(JsonUtils.toJson(this), LoginResult.class);
    }
}
