/*
 * Pairs the one-key mobile check request, a signed process token with a captcha code, with its
 * result and the error data that result may carry. The result is read-only apart from errorData.
 * The error data has setters for its phone fields and starts with a default calling code.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.UnbindAccountBean;

@Keep
public class OneKeyCheckMobileBean {

    @Keep
    public static class Request extends BaseRequestBean<Request> {
        public String processToken;
        public String captchaCode;

        public Request(String token, String capCode) {
            processToken = token;
            captchaCode = capCode;
            sign(this);
        }
    }

    /**
     * Only errorData can be set through this class; the other fields, such as mobile and
     * needUpgrade, read null or false unless they are filled by reflection.
     */
    @Keep
    public static class Result {

        private String nextStep;
        private String processToken;
        private String mobile;
        private String commonUrl;
        private String orignalMobile;
        private UnbindAccountBean unbindAccount;
        private AccountCheckErrorData errorData;
        private String countryCallingCode;
        private boolean needUpgrade;

        public String getCommonUrl() {
            return commonUrl;
        }

        public String getCountryCallingCode() {
            return countryCallingCode;
        }

        public AccountCheckErrorData getErrorData() {
            return errorData;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNextStep() {
            return nextStep;
        }

        public String getProcessToken() {
            return processToken;
        }

        public UnbindAccountBean getUnbindAccount() {
            return unbindAccount;
        }

        public boolean isNeedUpgrade() {
            return needUpgrade;
        }

        public void setErrorData(AccountCheckErrorData errorData) {
            this.errorData = errorData;
        }
    }

    @Keep
    public static class AccountCheckErrorData {

        /**
         * Defaults to "+86" and keeps that value unless setCountryCallingCode replaces it,
         * including with null.
         */
        private String countryCallingCode = "+86";
        private String mobile;
        private String processToken;
        /**
         * Public and without accessors, unlike the other fields of this class.
         */
        public String captchaHtml;

        /**
         * Returns the countryCallingCode field even though the getter name differs.
         */
        public String getCountryCodeCall() {
            return countryCallingCode;
        }

        public String getMobile() {
            return mobile;
        }

        public String getProcessToken() {
            return processToken;
        }

        public void setCountryCallingCode(String countryCallingCode) {
            this.countryCallingCode = countryCallingCode;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setProcessToken(String processToken) {
            this.processToken = processToken;
        }
    }
}
