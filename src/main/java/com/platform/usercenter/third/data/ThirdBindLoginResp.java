package com.platform.usercenter.third.data;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.account.userinfo.data.ErrorData;
import com.platform.usercenter.data.LoginResult;

/**
 * Answer of the third-party bind-and-login: the login result, and when the binding conflicts the
 * error details shown on the change-bind screen.
 */
@Keep
public class ThirdBindLoginResp extends LoginResult {

    public ErrorData errorData;
}
