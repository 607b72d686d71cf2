/*
 * Result of authorize: a token bundle read from the JSON key v3BizTokenResp, plus deviceId and
 * extraDataJson strings, all with plain getters and setters.
 */
package com.platform.account.token.manager.api.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class AcBizAuthResponse {
    /**
     * The JSON key differs from the field name, so renaming the key breaks parsing while renaming
     * the field does not.
     */
    @SerializedName("v3BizTokenResp")
    private AcBizToken bizToken;

    private String extraDataJson;
    private String deviceId;

    public AcBizToken getBizToken() {
        return bizToken;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getExtraDataJson() {
        return extraDataJson;
    }

    public void setBizToken(AcBizToken bizToken) {
        this.bizToken = bizToken;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setExtraDataJson(String extraDataJson) {
        this.extraDataJson = extraDataJson;
    }

    /**
     * Public fields are filled by name, and the long fields stay 0 when the response leaves them
     * out.
     */
    @Keep
    public static class AcBizToken {
        public String refreshToken;
        public long refreshTokenExp;
        public long refreshTokenRfAdv;
        public String accessToken;
        public long accessTokenExp;
        public long accessTokenRfAdv;
        public String idToken;
    }
}
