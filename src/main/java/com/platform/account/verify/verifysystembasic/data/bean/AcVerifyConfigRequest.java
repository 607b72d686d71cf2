/*
 * Request body for fetching verification config. The constructor copies its twelve arguments into
 * the matching fields, storing bizk as mspBizK and bizs as mspBizSec, and then sets the source
 * field itself.
 */
package com.platform.account.verify.verifysystembasic.data.bean;

import androidx.annotation.Keep;

@Keep
public class AcVerifyConfigRequest {

    public String mspBizK;
    public String mspBizSec;
    public String appId;
    public String ssoId;
    public String businessId;
    public String deviceId;
    public String processToken;
    public String captchaCode;
    public String envParam;
    public String source;
    /**
     * These two flags are boxed Booleans, so each can be null as well as true or false.
     */
    public Boolean isBiometricClear;
    public Boolean isLockScreenClear;
    public String validateSdkVersion;

    public AcVerifyConfigRequest(String bizk, String bizs,
                                 String appId, String ssoId, String businessId, String deviceId, String processToken, String captchaCode,
                                 String envParam, Boolean isBiometricClear,
                                 Boolean isLockScreenClear,
                                 String validateSdkVersion) {
        this.mspBizK = bizk;
        this.mspBizSec = bizs;
        this.appId = appId;
        this.ssoId = ssoId;
        this.businessId = businessId;
        this.deviceId = deviceId;
        this.processToken = processToken;
        this.captchaCode = captchaCode;
        this.envParam = envParam;
        this.isBiometricClear = isBiometricClear;
        this.isLockScreenClear = isLockScreenClear;
        this.validateSdkVersion = validateSdkVersion;
        // Set last and not taken as an argument, so source is "app" for every instance this
        // constructor builds.
        this.source = "app";
    }
}
