package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * desc  :校验登录验证码
 */
@Keep
public class VerifyLoginValidateCodeBean {

    @Keep
    public static class Request extends BaseRequestBean<Request> {
        private String processToken;
        private String validateCode;
        private String ticketNo;

        public Request() {
            super.sign(this);
        }

        public Request(String processToken, String validateCode, String ticketNo) {
            this.processToken = processToken;
            this.validateCode = validateCode;
            this.ticketNo = ticketNo;
            super.sign(this);
        }
    }
}
