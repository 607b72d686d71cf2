package com.platform.usercenter.third.bean;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BasePackageRequest;

/**
 * 第三方登录：校验验证码并查询用户状态
 */
@Keep
public class CheckValidateCodeAndUserstatusBean {

    @Keep
    public static class Request extends BasePackageRequest<Request> {
        public String processToken;
        public String validateCode;

        public Request(String processToken, String validateCode) {
            this.processToken = processToken;
            this.validateCode = validateCode;
            super.sign(this);
        }
    }

    /**
     * 需要设置密码; the error data carries the process token of the set-password step
     */
    public static final int ERROR_CODE_NEED_SET_PWD = 1112006;
    /**
     * 需要二次确认身份; the error data carries the account to confirm
     */
    public static final int ERROR_CODE_SECOND_CHECK_FAIL = 1112007;

    @Keep
    public static class Response {
        /**
         * 流转码
         */
        public String processToken;
        /**
         * Filled on the two error codes above.
         */
        public ErrorData errorData;
    }

    /**
     * The account found for the verified mobile, shown on the confirm-identity screen.
     */
    @Keep
    public static class ErrorData {
        public String processToken;
        public String userName;
        public String accountName;
        public String avatarUrl;
        /**
         * Registration time in milliseconds, as text.
         */
        public String createTime;
    }
}
