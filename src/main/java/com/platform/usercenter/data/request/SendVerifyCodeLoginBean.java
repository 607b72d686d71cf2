/*
 * Holds both sides of the password-free login send-code call. Request takes the process token and
 * captcha type and signs itself on construction. SendVerifyCodeLoginResult returns the reply
 * through getters, plus a public FreezeErrorData field for the error case.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.FreezeErrorData;

/**
 * desc  :免密登录发送验证码减免信息
 */
@Keep
public class SendVerifyCodeLoginBean {
    @Keep
    public static class SendVerifyCodeLoginResult {
        private int codeLength;
        private String nextProcessToken;
        private boolean autoLogin;
        private int sendReduceCode;
        private String sendReduceMsg;
        /**
         * 错误信息
         */
        public FreezeErrorData errorData;

        public int getCodeLength() {
            return codeLength;
        }

        public String getNextProcessToken() {
            return nextProcessToken;
        }

        public boolean isAutoLogin() {
            return autoLogin;
        }

        public int getSendReduceCode() {
            return sendReduceCode;
        }

        public String getSendReduceMsg() {
            return sendReduceMsg;
        }
    }

    @Keep
    public static class Request extends BaseRequestBean<Request> {
        private String processToken;
        private String captchaType;

        public Request(String processToken, String captchaType) {
            this.processToken = processToken;
            this.captchaType = captchaType;
            // Both fields are set before sign is called, so sign always receives a fully built
            // object.
            super.sign(this);
        }
    }
}
