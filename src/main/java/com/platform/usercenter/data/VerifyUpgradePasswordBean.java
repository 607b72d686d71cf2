/*
 * Defines a signed request that sends a password under a processToken, and a response that returns
 * the next process token plus two optional URLs for further verification. Request fields are
 * private and are set only in the constructor, which signs last.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BasePackageRequest;

@Keep
public class VerifyUpgradePasswordBean {
    @Keep
    public static class Request extends BasePackageRequest<Request> {
        private String processToken;
        private String password;

        /**
         * The request has no setters, so the values passed here are the only ones sign sees.
         */
        public Request(String processToken, String password) {
            this.processToken = processToken;
            this.password = password;
            super.sign(this);
        }
    }

    @Keep
    public static class Response {
        /**
         * All three response fields start null and are stored as given. Nothing here requires
         * either URL to be present.
         */
        private String nextProcessToken;
        /**
         * 需要二次密保校验返回url
         */
        private String secondaryVerifyUrl;
        /**
         * 需要升级校验返回url
         */
        private String upgradeVerifyUrl;

        public String getNextProcessToken() {
            return nextProcessToken;
        }

        public String getSecondaryVerifyUrl() {
            return secondaryVerifyUrl;
        }

        public String getUpgradeVerifyUrl() {
            return upgradeVerifyUrl;
        }

        public void setNextProcessToken(String nextProcessToken) {
            this.nextProcessToken = nextProcessToken;
        }

        public void setSecondaryVerifyUrl(String secondaryVerifyUrl) {
            this.secondaryVerifyUrl = secondaryVerifyUrl;
        }

        public void setUpgradeVerifyUrl(String upgradeVerifyUrl) {
            this.upgradeVerifyUrl = upgradeVerifyUrl;
        }
    }
}
