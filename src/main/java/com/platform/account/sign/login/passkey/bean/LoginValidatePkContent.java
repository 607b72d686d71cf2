/*
 * Validation content for the passkey login step that stores a ready-made code string unchanged,
 * with no getter exposed here.
 */
package com.platform.account.sign.login.passkey.bean;

import androidx.annotation.Keep;

import com.platform.account.sign.chain.valid.bean.ILoginRegisterValidContent;

@Keep
public class LoginValidatePkContent implements ILoginRegisterValidContent {

    private final String code;

    public LoginValidatePkContent(String code) {
        this.code = code;
    }
}
