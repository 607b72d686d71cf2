/*
 * Immutable pair of an ssoId and an optional sub-account name used for ssoid login.
 */
package com.platform.account.sign.login.ssoid.bean;

import androidx.annotation.Keep;

@Keep
public class LoginSsoIdBean {
    /**
     * 子账号，也可以为空
     */
    private final String accountName;
    /**
     * ssoid
     */
    private final String ssoId;

    /**
     * Parameter order is ssoId first, then accountName, which is the reverse of the field order;
     * swapped arguments would compile without error.
     */
    public LoginSsoIdBean(String ssoId, String accountName) {
        this.accountName = accountName;
        this.ssoId = ssoId;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getSsoId() {
        return ssoId;
    }
}
