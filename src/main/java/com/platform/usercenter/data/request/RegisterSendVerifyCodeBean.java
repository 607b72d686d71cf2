/*
 * Holds the signed request that sends a verify code for a registration process token and captcha
 * type. The result's only value is the int sLength, which is 0 if never filled.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class RegisterSendVerifyCodeBean {
    @Keep
    public static class Request extends BaseRequestBean<Request> {

        public String processToken;
        public String captchaType;

        public Request(String processToken, String captchaType) {
            this.processToken = processToken;
            this.captchaType = captchaType;
            // sign is called after both public fields hold their values.
            super.sign(this);
        }
    }

    @Keep
    public static class RegisterSendVerifyCodeResult {
        private int sLength;

        public int getsLength() {
            return sLength;
        }
    }
}
