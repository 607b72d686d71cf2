package com.platform.account.sign.login.pwd.bean;

import androidx.annotation.Keep;

import com.platform.account.sign.chain.valid.bean.ILoginRegisterValidContent;

@Keep
public class LoginValidatePwdContent implements ILoginRegisterValidContent {
    /** 输入的密码 */
    private final String password;

    /**
     * 构造密码校验内容对象
     *
     * @param password 用户输入的密码
     */
    public LoginValidatePwdContent(String password) {
        // The password is kept in plain text just as it was entered.
        this.password = password;
    }
}
