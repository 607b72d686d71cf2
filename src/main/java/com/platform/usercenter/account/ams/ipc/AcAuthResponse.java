package com.platform.usercenter.account.ams.ipc;

import androidx.annotation.Keep;

/**
 * Result of a silent authorisation that is handed to the calling app as JSON under KEY_RESULT:
 * the tokens of the caller, their lifetimes and refresh advances, the device id, the host the
 * caller must talk to, the offset from the device's elapsed-realtime clock to server time, and
 * extra data the server attached. The field names are the JSON keys, as in {@link AuthResponse}.
 */
@Keep
public class AcAuthResponse {
    private final String idToken;
    private final String accessToken;
    private final String refreshToken;
    private final String pkgSign;
    private final String deviceId;
    private final String host;
    private final Long accessTokenExp;
    private final Long refreshTokenExp;
    private final Long accessTokenRfAdv;
    private final Long refreshTokenRfAdv;
    /** Server time minus SystemClock.elapsedRealtime(), 0 when the server time is not known. */
    private final Long timeOffset;
    private String extraDataJson;

    public AcAuthResponse(String idToken, String accessToken, String refreshToken, String pkgSign,
                          String deviceId, String host, Long accessTokenExp, Long refreshTokenExp,
                          Long accessTokenRfAdv, Long refreshTokenRfAdv, Long timeOffset) {
        this.idToken = idToken;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.pkgSign = pkgSign;
        this.deviceId = deviceId;
        this.host = host;
        this.accessTokenExp = accessTokenExp;
        this.refreshTokenExp = refreshTokenExp;
        this.accessTokenRfAdv = accessTokenRfAdv;
        this.refreshTokenRfAdv = refreshTokenRfAdv;
        this.timeOffset = timeOffset;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getPkgSign() {
        return pkgSign;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getHost() {
        return host;
    }

    public Long getAccessTokenExp() {
        return accessTokenExp;
    }

    public Long getRefreshTokenExp() {
        return refreshTokenExp;
    }

    public Long getAccessTokenRfAdv() {
        return accessTokenRfAdv;
    }

    public Long getRefreshTokenRfAdv() {
        return refreshTokenRfAdv;
    }

    public Long getTimeOffset() {
        return timeOffset;
    }

    public String getExtraDataJson() {
        return extraDataJson;
    }

    public void setExtraDataJson(String extraDataJson) {
        this.extraDataJson = extraDataJson;
    }
}
