/*
 * Carries a signed request to send a registration verification code, keyed by process token and
 * captcha type. The result type holds only the length of the code.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BaseRequestBean;

@Keep
public class RegisterSendValidateCodeBean {

    @Keep
    public static class Request extends BaseRequestBean<RegisterSendValidateCodeBean.Request> {

        public String processToken;
        public String captchaType;

        public Request(String processToken, String captchaType) {
            this.processToken = processToken;
            this.captchaType = captchaType;
            // Both fields are assigned before sign runs, so the base class sees them set when it
            // signs.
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
