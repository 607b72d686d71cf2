/*
 * Data holder for a trusted device code: the device name, the code value, its length and a
 * validation business type, each a String with a plain getter and setter. length is kept as text,
 * so a caller wanting a number must parse it and handle a null or non-numeric value.
 */
package com.platform.account.security.bean;

import androidx.annotation.Keep;

@Keep
public class TrustedDeviceCode {

    private String deviceName;
    private String length;
    private String validateBusinessType;
    private String validateCode;

    public String getDeviceName() {
        return this.deviceName;
    }

    public String getLength() {
        return this.length;
    }

    public String getValidateBusinessType() {
        return this.validateBusinessType;
    }

    public String getValidateCode() {
        return this.validateCode;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public void setValidateBusinessType(String validateBusinessType) {
        this.validateBusinessType = validateBusinessType;
    }

    public void setValidateCode(String validateCode) {
        this.validateCode = validateCode;
    }


}
