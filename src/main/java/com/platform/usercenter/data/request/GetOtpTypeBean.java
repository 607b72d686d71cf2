/*
 * Pairs the request that asks which OTP types apply to a process token, country and business type
 * with the result that holds those types as strings.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

import java.util.List;

@Keep
public class GetOtpTypeBean {
    @Keep
    public static class Request extends BaseRequestBean<Request> {

        private String processToken;
        private String countryCode;
        private String countryCallingCode;
        private String businessType;

        public Request(String processToken, String countryCode, String countryCallingCode, String businessType) {
            this.processToken = processToken;
            this.countryCode = countryCode;
            this.countryCallingCode = countryCallingCode;
            this.businessType = businessType;
            sign(this);
        }
    }

    @Keep
    public static class Result {
        private List<String> otpTypes;

        public List<String> getOtpTypes() {
            return otpTypes;
        }

        /**
         * Stores the given list reference as is, without copying; passing null makes getOtpTypes
         * return null.
         */
        public void setOtpTypes(List<String> otpTypes) {
            this.otpTypes = otpTypes;
        }
    }
}
