package com.platform.usercenter.third.bean;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BasePackageRequest;
import com.platform.usercenter.data.LoginResult;

/**
 * 第三方登录：保持原绑定并登录
 */
@Keep
public class CheckAndLoginBean {

    @Keep
    public static class Request extends BasePackageRequest<Request> {
        public String processToken;

        public Request(String processToken) {
            this.processToken = processToken;
            super.sign(this);
        }
    }

    /**
     * The login result of the account that keeps its binding.
     */
    @Keep
    public static class Response extends LoginResult {
    }

    /**
     * The binding conflict details, the same as those of the change-bind screens.
     */
    @Keep
    public static class ErrorData extends com.platform.account.userinfo.data.ErrorData {
    }
}
