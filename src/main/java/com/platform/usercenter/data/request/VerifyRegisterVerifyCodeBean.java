/*
 * Request and answer of the registration step that checks the SMS code: the request sends the
 * process token with the code, and the answer hands back the token that the next registration step
 * sends.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * desc  :注册流程校验短信验证码的出入参实体
 */
@Keep
public class VerifyRegisterVerifyCodeBean {

    @Keep
    public static class VerifyRegisterVerifyCodeResult {
        private String nextProcessToken;

        /**
         * Process token that the next step of the registration sends.
         */
        public String getNextProcessToken() {
            return nextProcessToken;
        }

        public void setNextProcessToken(String nextProcessToken) {
            this.nextProcessToken = nextProcessToken;
        }
    }

    @Keep
    public static class Request extends BaseRequestBean<Request> {
        private final String processToken; //流转码
        private final String verifyCode;   //验证码

        public Request(String processToken, String verifyCode) {
            this.processToken = processToken;
            this.verifyCode = verifyCode;
            // Signing comes last, so both fields are already set when the base class collects the
            // bean's fields into the sign.
            super.sign(this);
        }
    }
}
