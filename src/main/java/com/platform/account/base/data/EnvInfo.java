/*
 * Collects environment identifiers for the host app and for a business app. The constructor fills
 * only the host app id, package name and package signature from the context. The business fields
 * and envParam are set later through setters that return this, so calls can be chained. appKey is
 * never assigned here, so getAppKey returns null.
 */
package com.platform.account.base.data;

import android.content.Context;

import androidx.annotation.Keep;

import com.jalrovik.account.id.AcProviderBundleReader;
import com.jalrovik.util.JsonUtils;

@Keep
public class EnvInfo {

    //global appid bundleproperty
    private String appId;

    //global secret  bundleproperty
    private String appKey;

    //global pkgName
    private String pkgName;

    //global pkgNameSign
    private String pkgNameSign;

    //biz_appid
    private String bizAppId;

    //biz_secret
    private String bizAppKey;

    //biz_pkgName
    private String bizPkgName;

    //biz_pkgNameSign
    private String bizPkgNameSign;

    //biz_envParam
    private String envParam;


    public EnvInfo(Context context) {
        // The host app id comes from the provider bundle under the account.client.appid key.
        this.appId = AcProviderBundleReader.readString(context, "account.client.appid");
        this.pkgName = context.getPackageName();
        // Must run after pkgName is set, because the signature is read for that package.
        this.pkgNameSign = AcProviderBundleReader.readPackageSign(context, pkgName);
    }


    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getBizAppId() {
        return bizAppId;
    }

    public String getBizAppKey() {
        return bizAppKey;
    }

    public String getBizPkgName() {
        return bizPkgName;
    }

    public String getBizPkgNameSign() {
        return bizPkgNameSign;
    }

    public String getEnvParam() {
        return envParam;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getPkgNameSign() {
        return pkgNameSign;
    }

    /**
     * Replaces all four business fields together; passing null for one clears it.
     */
    public EnvInfo setBizInfo(String bizAppId, String bizAppKey, String bizPkgName, String bizPkgNameSign) {
        this.bizAppId = bizAppId;
        this.bizAppKey = bizAppKey;
        this.bizPkgName = bizPkgName;
        this.bizPkgNameSign = bizPkgNameSign;
        return this;
    }

    public EnvInfo setEnvParam(String envParam) {
        this.envParam = envParam;
        return this;
    }

    /**
     * Returns JSON built by JsonUtils instead of a hand-built string.
     */
    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }
}
