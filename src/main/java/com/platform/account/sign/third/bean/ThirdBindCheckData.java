/*
 * Outcome of a third-party bind check: a code, a bound flag, extra info and an optional trusted
 * email. It has no setters or constructor, so instances made in code keep null or false defaults.
 */
package com.platform.account.sign.third.bean;

import androidx.annotation.Keep;

@Keep
public class ThirdBindCheckData {

    private String code;

    private boolean bound;

    private String thirdExtendInfo;

    private ThirdEmailDTO thirdTrustEmailDTO;

    public String getCode() {
        return code;
    }

    public boolean isBound() {
        return bound;
    }

    public String getThirdExtendInfo() {
        return thirdExtendInfo;
    }

    public ThirdEmailDTO getThirdTrustEmailDTO() {
        return thirdTrustEmailDTO;
    }
}
