/*
 * Value object for a calling business app, holding seven strings: package name, version, app id,
 * key, trace id, SDK version name and SDK type. Every field starts as an empty string, so a field
 * that the chosen constructor does not set reads as empty rather than null; passing null
 * explicitly still stores null. There are no setters, so values are fixed once constructed.
 */
package com.platform.account.base.data;

import androidx.annotation.Keep;

/**
 * 业务应用信息
 */
@Keep
public class BizAppInfo {

    @Keep
    private String packageName = "";

    @Keep
    private String appVersion = "";

    @Keep
    private String bizAppId = "";

    @Keep
    private String bizAppKey = "";

    @Keep
    private String bizTraceId = "";

    @Keep
    private String sdkVersionName = "";

    @Keep
    private String sdkType = "";

    /**
     * Leaves every field empty.
     */
    public BizAppInfo() {
    }

    /**
     * sdkVersionName and sdkType keep their empty defaults here.
     */
    public BizAppInfo(String packageName, String appVersion, String bizAppId, String bizAppKey,
                      String bizTraceId) {
        this.packageName = packageName;
        this.appVersion = appVersion;
        this.bizAppId = bizAppId;
        this.bizAppKey = bizAppKey;
        this.bizTraceId = bizTraceId;
    }

    /**
     * sdkType stays empty here.
     */
    public BizAppInfo(String packageName, String appVersion, String bizAppId,
                      String bizAppKey, String bizTraceId, String sdkVersionName) {
        this.packageName = packageName;
        this.appVersion = appVersion;
        this.bizAppId = bizAppId;
        this.bizAppKey = bizAppKey;
        this.bizTraceId = bizTraceId;
        this.sdkVersionName = sdkVersionName;
    }

    public BizAppInfo(String packageName, String appVersion, String bizAppId,
                      String bizAppKey, String bizTraceId, String sdkVersionName, String sdkType) {
        this.packageName = packageName;
        this.appVersion = appVersion;
        this.bizAppId = bizAppId;
        this.bizAppKey = bizAppKey;
        this.bizTraceId = bizTraceId;
        this.sdkVersionName = sdkVersionName;
        this.sdkType = sdkType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getBizAppId() {
        return bizAppId;
    }

    public String getBizAppKey() {
        return bizAppKey;
    }

    public String getBizTraceId() {
        return bizTraceId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSdkType() {
        return sdkType;
    }

    public String getSdkVersionName() {
        return sdkVersionName;
    }

    /**
     * Prints only the package name, version and trace id; the ids, key and SDK fields are left
     * out.
     */
    @Override
    public String toString() {
        return "BizAppInfo{" +
                "packageName='" + packageName + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", bizTraceId='" + bizTraceId + '\'' +
                '}';
    }
}
