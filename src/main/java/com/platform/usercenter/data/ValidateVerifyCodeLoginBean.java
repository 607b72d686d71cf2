/*
 * Builds a signed request that submits a verification code within the process named by
 * processToken. It also carries an optional captcha code and ticket, and the package list from
 * PackageUtil.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.data.request.BaseRequestBean;
import com.platform.usercenter.utils.PackageUtil;

@Keep
public class ValidateVerifyCodeLoginBean {
    @Keep
    public static class Request extends BaseRequestBean<Request> {
        public String processToken;
        public String verifyCode;

        public String captchaCode;
        public String ticketNo;

        public String[] packages;

        public Request(String processToken, String verifyCode, String captchaCode, String ticketNo) {
            this.processToken = processToken;
            this.verifyCode = verifyCode;
            this.captchaCode = captchaCode;
            this.ticketNo = ticketNo;
            // packages comes from the context returned by HtClient.get() at construction time,
            // before sign runs, so the package list is part of what sign sees.
            packages = PackageUtil.getSupportLoginPkgs(HtClient.get().getContext());
            super.sign(this);
        }
    }
}
