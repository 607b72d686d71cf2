package com.platform.account.datacenter.bean;

import androidx.annotation.Keep;

/**
 * This bean is used to find out token is valid or not .
 */
@Keep
public class AcInvalidInfo {

    /**
     * When invalid, find out the reason cause.
     */
    private String expiredCauseCode;


    /**
     * This field is used to find out token is valid or not.
     */
    private String loginStatus = "0";

    /**
     * Null unless the source sets a cause.
     */
    public String getExpiredCauseCode() {
        return expiredCauseCode;
    }

    public String getLoginStatus() {
        return loginStatus;
    }

    /**
     * Only the exact string "-1" counts as invalid; the default "0", null and any other value mean
     * valid.
     */
    public boolean isTokenInvalid() {
        return "-1".equals(loginStatus);
    }

    public void setExpiredCauseCode(String expiredCauseCode) {
        this.expiredCauseCode = expiredCauseCode;
    }

    public void setLoginStatus(String loginStatus) {
        this.loginStatus = loginStatus;
    }
}
