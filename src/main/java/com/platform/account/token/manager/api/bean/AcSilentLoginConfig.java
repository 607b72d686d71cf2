/*
 * Enum with one constant, MOVE_HOME_SILENT, whose getLoginType returns the string
 * silentTokenClone.
 */
package com.platform.account.token.manager.api.bean;

public enum AcSilentLoginConfig {
    MOVE_HOME_SILENT("silentTokenClone");

    private String loginType;

    AcSilentLoginConfig(String loginType) {
        this.loginType = loginType;
    }

    public String getLoginType() {
        return loginType;
    }
}
