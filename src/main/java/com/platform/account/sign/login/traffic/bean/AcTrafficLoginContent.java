/*
 * Validation content for traffic login that wraps the auth code. The code is held in a public
 * mutable field.
 */
package com.platform.account.sign.login.traffic.bean;

import androidx.annotation.Keep;

import com.platform.account.sign.chain.valid.bean.ILoginRegisterValidContent;

@Keep
public class AcTrafficLoginContent implements ILoginRegisterValidContent {
    /**
     * 认证码
     */
    public String code;

    public AcTrafficLoginContent(String code) {
        this.code = code;
    }
}
