/*
 * Holds both sides of the registration send-code call. Request takes the process token and captcha
 * type and signs itself in its constructor. SendRegisterVerifyCodeResult exposes the server's
 * reply through getters only.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * desc  :出入参实体
 */
@Keep
public class SendRegisterVerifyCodeBean {
    @Keep
    public static class SendRegisterVerifyCodeResult {
        private int codeLength;
        private String nextProcessToken;
        private boolean autoRegister;
        private int sendReduceCode;
        private String sendReduceMsg;

        public int getCodeLength() {
            return codeLength;
        }

        public String getNextProcessToken() {
            return nextProcessToken;
        }

        public boolean isAutoRegister() {
            return autoRegister;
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
            // Sign is called after both assignments; moving either below it would leave that field
            // null when sign runs.
            super.sign(this);
        }
    }
}
