/*
 * Lists the login/register type ids; each constant holds the exact string that getType returns and
 * that LoginRegisterTypeConfig compares with a local config's loginRegisterTypeId. The strings do
 * not always follow the constant names, for example SMS_UP maps to "inbound" and FACKBOOK to
 * "facebook".
 */
package com.platform.account.sign.config.bean;

import androidx.annotation.Keep;

/**
 * 登录注册方式的类型id
 */
@Keep
public enum LoginRegisterTypeId {
    /**
     * 生物识别
     */
    BIOMETRIC("biometrics"),

    /**
     * traffic
     */
    TRAFFIC("traffic"),

    /**
     * 短信下发
     */
    SMS_DOWN("smsDown"),

    /**
     * 短信上发
     */
    SMS_UP("inbound"),

    /**
     * 手机号
     */
    PHONE("phone"),

    /**
     * 邮箱
     */
    EMAIL("email"),

    /**
     * 微信三方
     */
    WECHAT("wechat"),

    /**
     * koukou三方
     */
    KOUKOU("koukou"),

    /**
     * 谷歌三方
     */
    GOOGLE("google"),

    /**
     * line三方
     */
    LINE("line"),

    /**
     * facebook三方
     */
    FACKBOOK("facebook"),

    /**
     * 扫码
     */
    SCAN("scan"),

    /**
     * 找手机
     */
    FIND_PHONE("findPhone"),

    /**
     * Passkey
     */
    PASSKEY("passKey"),

    /**
     * ssoid
     */
    SSOID("ssoid"),

    /**
     * tokenClone
     */
    TOKEN_CLONE("tokenClone"),

    /**
     * wauth
     */
    W_AUTH("wauth"),

    /**
     * googlePasskey
     */
    GOOGLE_PASSKEY("googlePasskey");

    private final String type;

    LoginRegisterTypeId(String type) {
        this.type = type;
    }

    /**
     * Callers compare this with equals, so changing a string breaks matching against ids from
     * local configs.
     */
    public String getType() {
        return type;
    }
}
