/*
 * A mutable logout event that holds a device identifier, a device type and an encrypted token, set
 * together by the constructor and individually by the setters. It has no logic beyond field access
 * and a string form.
 */
package com.platform.usercenter.account.support.eventbus;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * The type Logout event.
 */
@Keep
public class LogoutEventBus {
    /**
     * Each of the three fields may be null, because nothing here checks them.
     */
    private String imei;
    private String deviceType;
    private String encryptToken;

    /**
     * Instantiates a new Logout event.
     *
     * @param imei         the imei
     * @param deviceType   the device type
     * @param encryptToken the encrypt token
     */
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
        // Writes all three values verbatim inside quotes, and a null field appears as null.
        return "LogoutEventBus{" +
                "imei='" + imei + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", encryptToken='" + encryptToken + '\'' +
                '}';
    }
}
