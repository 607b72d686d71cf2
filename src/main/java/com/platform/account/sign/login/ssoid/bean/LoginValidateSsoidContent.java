/*
 * Carries the password entered for an ssoid login as immutable validation content.
 */
package com.platform.account.sign.login.ssoid.bean;

import com.platform.account.sign.chain.valid.bean.ILoginRegisterValidContent;

public class LoginValidateSsoidContent implements ILoginRegisterValidContent {
    /**
     * 密码
     */
    private final String password;

    public LoginValidateSsoidContent(String password) {
        this.password = password;
    }
}
