/*
 * Validation content for find-phone password login: it wraps one password as
 * ILoginRegisterValidContent, set once by the constructor and with no getter.
 */
package com.platform.account.sign.login.findphone.bean;

import androidx.annotation.Keep;

import com.platform.account.sign.chain.valid.bean.ILoginRegisterValidContent;

/**
 * @Description 查找手机密码验证内容
 */
@Keep
public class LoginValidateFindPhoneContent implements ILoginRegisterValidContent {

    /**
     * 密码
     */
    private final String password;

    public LoginValidateFindPhoneContent(String password) {
        this.password = password;
    }
}
