/*
 * Defines a signed request to send a verification code for a process token and account type. The
 * response returns the next process token and the code length.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BaseRequestBean;

@Keep
public class SendVerifyCodeBean {
    @Keep
    public static class Request extends BaseRequestBean<SendVerifyCodeBean.Request> {

        public String processToken;
        public String accountType;

        public Request(String processToken, String accountType) {
            this.processToken = processToken;
            this.accountType = accountType;
            // Both fields are assigned before sign runs, so the base class sees them set.
            super.sign(this);
        }
    }

    @Keep
    public static class Response {
        public String nextProcessToken;

        public int codeLength;
    }
}
