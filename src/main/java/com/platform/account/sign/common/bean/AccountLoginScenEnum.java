/*
 * Login scenarios, each holding the lowercase string key that getLoginScen returns.
 */
package com.platform.account.sign.common.bean;

import androidx.annotation.Keep;

/**
 * 登录使用的场景
 */
@Keep
public enum AccountLoginScenEnum {

    COMMON("common"),
    TOKEN_INVALID("token_invalid"),
    TICKET_SPECIFY_ACCOUNT("ticket_specify_account");

    private final String loginScen;

    AccountLoginScenEnum(String loginScen) {
        this.loginScen = loginScen;
    }

    public String getLoginScen() {
        return loginScen;
    }
}
