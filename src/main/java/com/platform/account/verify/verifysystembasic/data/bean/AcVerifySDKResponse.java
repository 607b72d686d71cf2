/*
 * Response holding a list of validation system configurations. Each ValidateInfo entry pairs a
 * business id and business name with an app id and the mspBizK and mspBizSec values.
 */
package com.platform.account.verify.verifysystembasic.data.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class AcVerifySDKResponse {
    /**
     * Has no initializer, so it stays null until assigned, which differs from an empty list.
     */
    public List<ValidateInfo> validateSystemConfigList;

    @Keep
    public static class ValidateInfo{
        private String businessId;
        private String businessName;
        private String appId;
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
    }
}
