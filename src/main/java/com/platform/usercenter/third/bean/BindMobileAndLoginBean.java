package com.platform.usercenter.third.bean;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BasePackageRequest;
import com.platform.usercenter.data.LoginResult;

/**
 * 第三方登录：绑定手机并登录
 */
@Keep
public class BindMobileAndLoginBean {

    @Keep
    public static class Request extends BasePackageRequest<Request> {
        public String processToken;
        public boolean forceUpgrade;

        public Request(String processToken, boolean forceUpgrade) {
            this.processToken = processToken;
            this.forceUpgrade = forceUpgrade;
            super.sign(this);
        }
    }

    /**
     * The login result; when the mobile already belongs to another account the error data names it.
     */
    @Keep
    public static class Response extends LoginResult {
        public ErrorData errorData;
    }

    /**
     * The account the mobile belongs to, shown on the confirm-identity screen.
     */
    @Keep
    public static class ErrorData {
        public String userName;
        public String accountName;
        public String avatarUrl;
        /**
         * Registration time in milliseconds, as text.
         */
        public String createTime;
    }
}
