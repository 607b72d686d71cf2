/*
 * Enum of guidance trigger points; getType returns each constant's fixed string, such as
 * "quick_register" for QUICK_REGISTER.
 */
package com.platform.account.sign.config.bean;

import androidx.annotation.Keep;

@Keep
public enum LoginGuidanceTypeId {
    /**
     * apk开机上报
     */
    BOOT("boot"),

    /**
     * 快捷注册接口
     */
    QUICK_REGISTER("quick_register"),

    /**
     * 登录成功接口
     */
    LOGIN_SUCCESS("login_success");

    private final String type;

    LoginGuidanceTypeId(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
