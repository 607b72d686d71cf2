/*
 * Supplies a verification code as the user's input for a validation request; the code is fixed at
 * construction and this class has no getter for it.
 */
package com.platform.account.sign.chain.valid.bean;

import androidx.annotation.Keep;

/**
 * @Description 账号校验--用户输入内容数据类
 */
@Keep
public class LoginRegisterValidateCodeContent implements ILoginRegisterValidContent {
    private final String verificationCode;

    public LoginRegisterValidateCodeContent(String verificationCode) {
        this.verificationCode = verificationCode;
    }
}
