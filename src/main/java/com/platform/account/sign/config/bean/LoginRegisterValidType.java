/*
 * Enum of the two validation types, verification code and password; getType gives the string form,
 * such as "verificationCode".
 */
package com.platform.account.sign.config.bean;

import androidx.annotation.Keep;

@Keep
public enum LoginRegisterValidType {

    /**
     * 验证码/动态验证码
     */
    VERIFICATIONCODE("verificationCode"),

    /**
     * PASSWORD
     */
    PASSWORD("password");

    private final String type;

    LoginRegisterValidType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
