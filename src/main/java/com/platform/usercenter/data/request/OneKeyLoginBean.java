/*
 * Defines the signed request for a one-key login, plus an error payload that can come back with
 * it. Both Request constructors set the validation ticket, the validation process token, the
 * device context and the process token, and then call signOld. The four-argument form also sets
 * password, while the three-argument form leaves it null.
 */
package com.platform.usercenter.data.request;

import com.jalrovik.app.AppContext;
import com.jalrovik.sign.SignExclude;
import com.platform.usercenter.account.util.DeviceContext;
import com.platform.usercenter.basic.annotation.Keep;

public class OneKeyLoginBean {

    @Keep
    public static class Request extends BaseOldPackageRequest<Request> {

        public String password;
        public String processToken;
        public String validateTicketNo;
        public String validateProcessToken;
        @SignExclude
        public DeviceContext context;

        public Request(String processToken, String validateTicketNo, String validateProcessToken) {
            this.validateTicketNo = validateTicketNo;
            this.validateProcessToken = validateProcessToken;
            context = DeviceContext.getInstance(AppContext.context);
            this.processToken = processToken;
            // This call comes after every assignment, so signOld sees the final values. In this
            // constructor password is still null at that point.
            super.signOld(this);
        }

        public Request(String password, String processToken, String validateTicketNo, String validateProcessToken) {
            this.password = password;
            this.validateTicketNo = validateTicketNo;
            this.validateProcessToken = validateProcessToken;
            context = DeviceContext.getInstance(AppContext.context);
            this.processToken = processToken;
            super.signOld(this);
        }
    }

    /**
     * processToken is the one field here with a setter. redirectType, redirectUrl and captchaHtml
     * have only getters.
     */
    @Keep
    public static class OnekeyLoginErrorData {

        private String processToken;
        private String redirectType;
        private String redirectUrl;
        private String captchaHtml;

        public String getProcessToken() {
            return processToken;
        }

        public void setProcessToken(String processToken) {
            this.processToken = processToken;
        }

        public String getRedirectType() {
            return redirectType;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }
        public String getCaptchaHtml() {
            return captchaHtml;
        }
    }
}
