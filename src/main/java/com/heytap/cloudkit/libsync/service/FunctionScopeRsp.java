/*
 * Holds a cloud function-scope response: an enabled flag, a region state string tested against
 * four fixed values, the account region, API and support hosts, and a save time set locally. Only
 * currentSaveTime has a setter here; the other fields are read through getters and toString.
 */
package com.heytap.cloudkit.libsync.service;

import androidx.annotation.Keep;

@Keep
public class FunctionScopeRsp {

    /**
     * Four fixed values compared against ocloudRegionState by the isCloudRegionState methods.
     * Because equals is called on the constant, a null state is allowed and makes all four return
     * false, as does any other value.
     */
    private static final String DEVICE_DISABLED = "deviceDisabled";

    private static final String SERVICE_OFFLINE = "serviceOffline";

    private static final String ENABLED = "enabled";

    private static final String ACCOUNT_DISABLED = "accountDisabled";

    private boolean cloudEnabled;

    private String ocloudRegionState;

    private String accountRegion;

    private HttpHost httpAddr;

    private long currentSaveTime;

    public String getAccountRegion() {
        return accountRegion;
    }

    public long getCurrentSaveTime() {
        return currentSaveTime;
    }

    public HttpHost getHttpAddr() {
        return httpAddr;
    }

    public String getOcloudRegionState() {
        return ocloudRegionState;
    }

    public boolean isCloudEnabled() {
        return cloudEnabled;
    }

    public boolean isCloudRegionStateAccountDisabled() {
        return ACCOUNT_DISABLED.equals(ocloudRegionState);
    }

    public boolean isCloudRegionStateDeviceDisabled() {
        return DEVICE_DISABLED.equals(ocloudRegionState);
    }

    public boolean isCloudRegionStateEnabled() {
        return ENABLED.equals(ocloudRegionState);
    }

    public boolean isCloudRegionStateServiceOffline() {
        return SERVICE_OFFLINE.equals(ocloudRegionState);
    }

    public void setCurrentSaveTime(long currentSaveTime) {
        this.currentSaveTime = currentSaveTime;
    }

    @Override
    public String toString() {
        return "FunctionScopeRsp{" +
                "cloudEnabled=" + cloudEnabled +
                ", ocloudRegionState='" + ocloudRegionState + '\'' +
                ", accountRegion='" + accountRegion + '\'' +
                ", httpAddr=" + httpAddr +
                ", currentSaveTime=" + currentSaveTime +
                '}';
    }

    @Keep
    public class HttpHost {

        public String api;

        public String support;

        @Override
        public String toString() {
            return "HttpHost{" +
                    "api='" + api + '\'' +
                    ", support='" + support + '\'' +
                    '}';
        }
    }

}
