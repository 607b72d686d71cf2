/*
 * Groups the request and response shapes for checking a one-key random code. Request takes the
 * code, a calling code and a business value. It attaches the device context for the running app
 * and signs itself inside its constructor, so a caller only needs to construct it. Result holds
 * the values read back: mobile, original mobile, calling code, process token, an upgrade flag and
 * a common URL. A nested OnekeyErrorData keeps its own calling code, mobile and process token.
 */
package com.platform.usercenter.data.request;

import com.jalrovik.app.AppContext;
import com.jalrovik.sign.SignExclude;
import com.platform.usercenter.account.util.DeviceContext;
import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class OneKeyCheckRandCodeBean {

    @Keep
    public static class Request extends BaseOldRequestBean<Request> {

        private String randCode;
        public String countryCallingCode;
        private String business;
        @SignExclude
        private DeviceContext context;

        public Request(String randCode, String countryCallingCode, String business) {
            this.randCode = randCode;
            this.countryCallingCode = countryCallingCode;
            this.business = business;
            context = DeviceContext.getInstance(AppContext.context);
            // signOld runs last, so every field, including context, is already assigned when it
            // reads this object. Moving it earlier would leave those fields null at that point.
            super.signOld(this);
        }
    }

    @Keep
    public static class Result {
        private String mobile;
        private String originalMobile;
        private String countryCallingCode;
        private String processToken;
        /**
         * This field defaults to false until setNeedUpgrade is called or the field is filled some
         * other way.
         */
        private boolean needUpgrade;
        private String commonUrl;

        /**
         * It holds a second set of calling code, mobile and process token, kept apart from the
         * top-level fields that have the same names.
         */
        private OnekeyErrorData errorData;

        public String getMobile() {
            return mobile;
        }

        public String getOriginalMobile() {
            return originalMobile;
        }

        public String getCountryCallingCode() {
            return countryCallingCode;
        }

        public String getProcessToken() {
            return processToken;
        }

        public boolean isNeedUpgrade() {
            return needUpgrade;
        }

        public String getCommonUrl() {
            return commonUrl;
        }

        public OnekeyErrorData getErrorData() {
            return errorData;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setOriginalMobile(String originalMobile) {
            this.originalMobile = originalMobile;
        }

        public void setCountryCallingCode(String countryCallingCode) {
            this.countryCallingCode = countryCallingCode;
        }


        public void setProcessToken(String processToken) {
            this.processToken = processToken;
        }

        public void setNeedUpgrade(boolean needUpgrade) {
            this.needUpgrade = needUpgrade;
        }

        public void setCommonUrl(String commonUrl) {
            this.commonUrl = commonUrl;
        }

        public void setErrorData(OnekeyErrorData errorData) {
            this.errorData = errorData;
        }
    }

    /**
     * It has the same three names as fields of Result but is a separate object. Each of its fields
     * stays null unless its setter is called.
     */
    @Keep
    public static class OnekeyErrorData {
        private String countryCallingCode;
        private String mobile;
        private String processToken;

        public String getCountryCallingCode() {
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
