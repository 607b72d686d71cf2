/*
 * Check response data holding a country code and a process token. Both are readable only through
 * getters and may be null.
 */
package com.platform.account.sign.chain.check.bean;

import androidx.annotation.Keep;

@Keep
public class LoginRegisterCheckData {

    /**
     * 国家码
     */
    private String countryCode;

    /**
     * 流转token
     */
    private String processToken;

    public String getCountryCode() {
        return countryCode;
    }

    public String getProcessToken() {
        return processToken;
    }

}
