/*
 * Verification code channels. Each constant carries a string identical to its own name, returned
 * by getValidCodeType, so SMS gives "SMS".
 */
package com.platform.account.sign.chain.sendvalidcode.bean;

import androidx.annotation.Keep;

/**
 * Description: 验证码类型
 */
@Keep
public enum SendValidCodeType {

    SMS("SMS"),
    EMAIL("EMAIL"),
    DEVICE("DEVICE"),
    VOICE("VOICE"),
    INBOUND_SMS("INBOUND_SMS"),
    WHATSAPP("WHATSAPP");

    private final String validCodeType;

    SendValidCodeType(String validCodeType) {
        this.validCodeType = validCodeType;
    }

    public String getValidCodeType() {
        return validCodeType;
    }
}
