/*
 * Builds a signed request that checks a login password within the process named by processToken.
 * It also carries an account type, an optional captcha code and ticket, and the package list from
 * PackageUtil.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.data.request.BaseRequestBean;
import com.platform.usercenter.utils.PackageUtil;

@Keep
public class ValidateLoginPasswordBean {
    @Keep
    public static class Request extends BaseRequestBean<Request> {
        public String processToken;
        public String password;
        public String accountType;
        public String captchaCode;
        public String ticketNo;
        public String[] packages;

        public Request(String processToken, String password, String accountType,String captchaCode,String ticketNo) {
            this.processToken = processToken;
            this.password = password;
            this.accountType = accountType;
            this.captchaCode = captchaCode;
            this.ticketNo = ticketNo;
            packages = PackageUtil.getSupportLoginPkgs(HtClient.get().getContext());
            // sign runs after every field, including packages, has been assigned, so it sees the
            // complete request. Fields changed later are not signed again.
            super.sign(this);
        }
    }
}
