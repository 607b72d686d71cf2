/*
 * Request body for completing a verification. The constructor copies its eight arguments into the
 * matching fields, storing bizk as mspBizK and bizs as mspBizSec.
 */
package com.platform.account.verify.verifysystembasic.data.bean;

import androidx.annotation.Keep;

@Keep
public class AcVerifyCompleteRequest {
    public String mspBizK;
    public String mspBizSec;
    public String appId;
    public String businessId;
    public String deviceId;
    public String processToken;
    public String captchaCode;
    public String envParam;
    public String source;

    public AcVerifyCompleteRequest(String bizk, String bizs,
                                   String appId, String businessId, String deviceId, String processToken, String captchaCode,
                                   String envParam) {
        this.mspBizK = bizk;
        this.mspBizSec = bizs;
        this.appId = appId;
        this.businessId = businessId;
        this.deviceId = deviceId;
        this.processToken = processToken;
        this.captchaCode = captchaCode;
        this.envParam = envParam;
        // Not an argument: every instance built by this constructor carries the fixed source value
        // "app".
        this.source = "app";
    }
}
