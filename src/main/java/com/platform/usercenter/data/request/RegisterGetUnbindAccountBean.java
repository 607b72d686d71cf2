/*
 * Defines the signed request that looks up an unbound account for a registration process token,
 * and the result describing that account. The result exposes account name, avatar, calling code,
 * mobile, email, user name, register time and a redirect URL. It does so through getters only,
 * with no setters.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class RegisterGetUnbindAccountBean {
    @Keep
    public static class Request extends BaseRequestBean<Request> {
        private String processToken;
        public Request(String processToken) {
            this.processToken = processToken;
            // sign runs after processToken is set.
            super.sign(this);
        }
    }

    @Keep
    public static class RegisterGetUnbindAccountResult {
        private String accountName;
        private String avatar;
        private String countryCallingCode;
        private String mobile;
        private String email;
        private String userName;
        /**
         * A long with no unit shown here. It reads as 0 when the field was never filled.
         */
        private long registerTime;
        private String redirectUrl;

        public String getAccountName() {
            return accountName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCountryCallingCode() {
            return countryCallingCode;
        }

        public String getMobile() {
            return mobile;
        }

        public String getEmail() {
            return email;
        }

        public String getUserName() {
            return userName;
        }

        public long getRegisterTime() {
            return registerTime;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }
    }
}
