/*
 * Mutable holder for three logout strings, imei, deviceType and encryptToken, set together by the
 * constructor and read or replaced one at a time through getters and setters.
 */
package com.platform.usercenter.support.eventbus;

import androidx.annotation.Keep;

/**
 * 注销事件
 *
 */
@Keep
public class LogoutEventBus {
    private String imei;
    private String deviceType;
    private String encryptToken;

    public LogoutEventBus(String imei, String deviceType, String encryptToken) {
        this.imei = imei;
        this.deviceType = deviceType;
        this.encryptToken = encryptToken;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getEncryptToken() {
        return encryptToken;
    }

    public String getImei() {
        return imei;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setEncryptToken(String encryptToken) {
        this.encryptToken = encryptToken;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    @Override
    public String toString() {
        // Each field is printed inside single quotes; a null field appears as the text null.
        return "LogoutEventBus{"
                + "imei='" + imei + '\''
                + ", deviceType='" + deviceType + '\''
                + ", encryptToken='" + encryptToken + '\''
                + '}';
    }
}
