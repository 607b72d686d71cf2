/*
 * Follows the same shape for a validation code: a signed request carrying processToken and
 * validateCode, and a response with the next process token and an upgrade URL, but no
 * secondary-verify URL.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BasePackageRequest;

@Keep
public class VerifyUpgradeValidateCodeBean {
    @Keep
    public static class Request extends BasePackageRequest<Request> {
        private String processToken;
        private String validateCode;

        /**
         * The request fields have no setters, so sign, called last, sees the only values they ever
         * take.
         */
        public Request(String processToken, String validateCode) {
            this.processToken = processToken;
            this.validateCode = validateCode;
            super.sign(this);
        }
    }

    @Keep
    public static class Response {
        private String nextProcessToken;
        private String upgradeVerifyUrl;

        public String getNextProcessToken() {
            return nextProcessToken;
        }

        public String getUpgradeVerifyUrl() {
            return upgradeVerifyUrl;
        }

        public void setNextProcessToken(String nextProcessToken) {
            this.nextProcessToken = nextProcessToken;
        }

        public void setUpgradeVerifyUrl(String upgradeVerifyUrl) {
            this.upgradeVerifyUrl = upgradeVerifyUrl;
        }
    }
}
