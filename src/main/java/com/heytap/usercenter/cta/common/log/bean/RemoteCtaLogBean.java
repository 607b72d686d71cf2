package com.heytap.usercenter.cta.common.log.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The remote consent log: the request that carries the user's authorisation records, each naming the operation, its
 * time and the versions (URL paths) of the policies it concerned.
 */
@Keep
public class RemoteCtaLogBean {

    @Keep
    public static class Request {
        public String token;
        public List<AuthorizeRecord> authorizeRecords;

        public Request(String token, List<AuthorizeRecord> authorizeRecords) {
            this.token = token;
            this.authorizeRecords = authorizeRecords;
        }

        public Request(List<AuthorizeRecord> authorizeRecords) {
            this.authorizeRecords = authorizeRecords;
        }
    }

    @Keep
    public static class AuthorizeRecord {
        public CtaLogOperationType operationType;
        public String timestamp;
        public String privacyVersions;

        public AuthorizeRecord(CtaLogOperationType operationType, String timestamp, String privacyVersions) {
            this.operationType = operationType;
            this.timestamp = timestamp;
            this.privacyVersions = privacyVersions;
        }
    }

    @Keep
    public static class PrivacyVersions {
        public String accountPrivacy;
        public String privacyPolicy;
        public String creditPrivacy;
        public String privacyPolicySummary;
        public String personalInfoList;
        public String thirdInfoList;
        public String appPermissionAndUse;

        public PrivacyVersions(String accountPrivacy, String privacyPolicy, String creditPrivacy,
                               String privacyPolicySummary, String personalInfoList, String thirdInfoList,
                               String appPermissionAndUse) {
            this.accountPrivacy = accountPrivacy;
            this.privacyPolicy = privacyPolicy;
            this.creditPrivacy = creditPrivacy;
            this.privacyPolicySummary = privacyPolicySummary;
            this.personalInfoList = personalInfoList;
            this.thirdInfoList = thirdInfoList;
            this.appPermissionAndUse = appPermissionAndUse;
        }
    }
}
