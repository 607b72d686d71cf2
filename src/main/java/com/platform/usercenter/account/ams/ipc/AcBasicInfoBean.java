/*
 * Mutable holder for the caller's identity fields, filled either through the empty constructor and
 * setters or through the three-argument constructor, which leaves the business app id and key
 * null.
 */
package com.platform.usercenter.account.ams.ipc;

import androidx.annotation.Keep;

/**
 * The caller's basic information that comes with every IPC request of the account SDK (parsed
 * from the request's basicInfo JSON): package, its version, SDK version and the business app
 * id/key.
 */
@Keep
public class AcBasicInfoBean {
    private String pkgName;
    private String pkgVersion;
    private String sdkVersion;
    private String bizAppId;
    private String bizAppKey;

    /**
     * Leaves every field null until the setters fill them.
     */
    public AcBasicInfoBean() {
    }

    /**
     * With this constructor bizAppId and bizAppKey stay null, so callers reading them must handle
     * null.
     */
    public AcBasicInfoBean(String pkgName, String pkgVersion, String sdkVersion) {
        this.pkgName = pkgName;
        this.pkgVersion = pkgVersion;
        this.sdkVersion = sdkVersion;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getPkgVersion() {
        return pkgVersion;
    }

    public void setPkgVersion(String pkgVersion) {
        this.pkgVersion = pkgVersion;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getBizAppId() {
        return bizAppId;
    }

    public void setBizAppId(String bizAppId) {
        this.bizAppId = bizAppId;
    }

    public String getBizAppKey() {
        return bizAppKey;
    }

    public void setBizAppKey(String bizAppKey) {
        this.bizAppKey = bizAppKey;
    }

    @Override
    public String toString() {
        // bizAppKey is left out, so logging this object shows the package, versions and app id but
        // never the key.
        return "AcBasicInfoBean{pkgName='" + pkgName + "', pkgVersion='" + pkgVersion + "', sdkVersion='"
                + sdkVersion + "', bizAppId='" + bizAppId + "'}";
    }
}
