/*
 * Pairs a signed request that has no fields of its own with a response listing validation
 * configurations. Each ValidateInfo entry carries app, business and key settings as strings plus
 * an enable setting, all set through plain setters.
 */
package com.platform.account.security.bean;

import androidx.annotation.Keep;

import com.platform.account.base.data.BaseBizkRequestBean;

import java.util.List;

@Keep
public class BiometricVerifySDKBean {

    @Keep
    public static class Response {
        /**
         * Starts null; nothing here replaces a missing list with an empty one.
         */
        private List<ValidateInfo> validateSystemConfigList;

        public List<ValidateInfo> getValidateSystemConfigList() {
            return this.validateSystemConfigList;
        }

        public void setValidateSystemConfigList(List<ValidateInfo> validateSystemConfigList) {
            this.validateSystemConfigList = validateSystemConfigList;
        }
    }

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        /**
         * Declares no fields; its constructor only signs it.
         */
        public Request() {
            super.sign(this);
        }
    }

    @Keep
    public static class ValidateInfo {
        /**
         * Every field is a String and starts null.
         */
        private String appId;
        private String businessId;
        private String businessName;
        private String mspBizK;
        private String mspBizSec;
        /**
         * Held as a String, not a boolean, so callers compare its text rather than testing a flag.
         */
        private String validateSystemEnable;

        public String getAppId() {
            return this.appId;
        }

        public String getBusinessId() {
            return this.businessId;
        }

        public String getBusinessName() {
            return this.businessName;
        }

        public String getMspBizK() {
            return this.mspBizK;
        }

        public String getMspBizSec() {
            return this.mspBizSec;
        }

        public String getValidateSystemEnable() {
            return this.validateSystemEnable;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setBusinessId(String businessId) {
            this.businessId = businessId;
        }

        public void setBusinessName(String businessName) {
            this.businessName = businessName;
        }

        public void setMspBizK(String mspBizK) {
            this.mspBizK = mspBizK;
        }

        public void setMspBizSec(String mspBizSec) {
            this.mspBizSec = mspBizSec;
        }

        public void setValidateSystemEnable(String validateSystemEnable) {
            this.validateSystemEnable = validateSystemEnable;
        }

        @Override
        public String toString() {
            // Wraps each field's value in single quotes; a null field prints as the text null,
            // since StringBuilder.append writes null that way.
            return new StringBuilder("ValidateInfo{businessName='").append(this.businessName)
                    .append("', appId='").append(this.appId)
                    .append("', businessId='").append(this.businessId)
                    .append("', mspBizK='").append(this.mspBizK)
                    .append("', mspBizSec='").append(this.mspBizSec)
                    .append("', validateSystemEnable='").append(this.validateSystemEnable)
                    .append("'}").toString();
        }
    }
}
