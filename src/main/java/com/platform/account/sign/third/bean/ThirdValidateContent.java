/*
 * Login/register validation content that carries a single code, set once, with no getter.
 */
package com.platform.account.sign.third.bean;

import androidx.annotation.Keep;

import com.platform.account.sign.chain.valid.bean.ILoginRegisterValidContent;

@Keep
public class ThirdValidateContent implements ILoginRegisterValidContent {

    private final String code;

    public ThirdValidateContent(String code) {
        this.code = code;
    }
}
