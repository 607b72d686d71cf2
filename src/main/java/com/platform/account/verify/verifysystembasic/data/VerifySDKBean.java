/*
 * Plain data holders for a signed request with no fields of its own, and for a response carrying a
 * list of entries, each with business and app identifiers plus two further strings.
 */
package com.platform.account.verify.verifysystembasic.data;

import androidx.annotation.Keep;

import com.platform.account.base.data.BaseBizkRequestBean;

import java.util.List;

@Keep
public class VerifySDKBean {

    /**
     * Keep stops code shrinking from stripping or renaming these classes and fields, so their
     * names stay as written.
     */
    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        public Request() {
            // Signing runs in the constructor, so every Request is already signed when it is
            // created.
            super.sign(this);
        }
    }

    @Keep
    public static class Response {
        /**
         * Stays null until the setter is called, so callers must handle null as well as an empty
         * list.
         */
        private List<ValidateInfo> validateSystemConfigList;

        public List<ValidateInfo> getValidateSystemConfigList() {
            return validateSystemConfigList;
        }

        public void setValidateSystemConfigList(List<ValidateInfo> set) {
            this.validateSystemConfigList = set;
        }
    }

    @Keep
    public static class ValidateInfo {
        private String businessId;
        private String businessName;
        private String appId;
        /**
         * This value and the next are stored and returned unchanged, with no checks or
         * transformation.
         */
        private String mspBizK;
        private String mspBizSec;

        public String getAppId() {
            return appId;
        }

        public String getBusinessId() {
            return businessId;
        }

        public String getBusinessName() {
            return businessName;
        }

        public String getMspBizK() {
            return mspBizK;
        }

        public String getMspBizSec() {
            return mspBizSec;
        }

        public void setAppId(String set) {
            this.appId = set;
        }

        public void setBusinessId(String set) {
            this.businessId = set;
        }

        public void setBusinessName(String set) {
            this.businessName = set;
        }

        public void setMspBizK(String set) {
            this.mspBizK = set;
        }

        public void setMspBizSec(String set) {
            this.mspBizSec = set;
        }

    }
}
