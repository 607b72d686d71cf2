/*
 * Carries the device identifier, device type and encrypted token of a logout as one event object,
 * with plain getters and setters.
 */
package com.platform.account.support.eventbus;

import androidx.annotation.Keep;

@Keep
public class LogoutEventBus {
    private String imei;// 用户客户端唯一标识
    private String deviceType;// 当前设备名称
    /**
     * 服务端提供登录返回信息中的唯一标识
     */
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

    /**
     * Lists each field with its value inside quotes, so a null field prints as 'null'.
     */
    @Override
    public String toString() {
        return "LogoutEventBus{" +
                "imei='" + imei + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", encryptToken='" + encryptToken + '\'' +
                '}';
    }
}
