/*
 * Holds the four values a verification request needs: two credentials, a business id and an app
 * id. They are set once in the constructor and exposed only through getters, since no setter
 * exists.
 */
package com.heytap.cloudsdk.bean;

import androidx.annotation.Keep;

@Keep
public class CloudVerifyBusinessParam {
    /**
     * mk and ms receive the constructor's merchantKey and merchantSecret arguments, and getMk and
     * getMs return them unchanged.
     */
    private String mk;
    private String ms;
    /**
     * 业务id
     */
    private String businessId;
    /**
     * APP id
     */
    private String appId;

    /**
     * @param merchantKey mk
     * @param merchantSecret ms
     * @param businessId 业务id
     * @param appId APP id
     */
    public CloudVerifyBusinessParam(String merchantKey, String merchantSecret, String businessId, String appId) {
        // Arguments are stored as given with no null or empty check, so callers must validate them
        // first.
        this.mk = merchantKey;
        this.ms = merchantSecret;
        this.businessId = businessId;
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getMk() {
        return mk;
    }

    public String getMs() {
        return ms;
    }

    @Override
    public String toString() {
        return "CloudVerifyBusinessParam{" +
                "mk='" + mk + '\'' +
                ", ms='" + ms + '\'' +
                ", businessId='" + businessId + '\'' +
                ", appId='" + appId + '\'' +
                '}';
    }
}
