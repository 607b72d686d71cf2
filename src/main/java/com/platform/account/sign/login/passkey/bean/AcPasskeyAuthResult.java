/*
 * Passkey authentication outcome holding a verification code and the chain result; both fields are
 * public and can be reassigned after construction.
 */
package com.platform.account.sign.login.passkey.bean;

import androidx.annotation.Keep;

import com.platform.account.sign.common.constant.LoginRegisterChainError;

/**
 * passkey 认证结果
 */
@Keep
public class AcPasskeyAuthResult {

    /** 验证结果编码 */
    public String code;
    /** 验证流程的返回结果 */
    public LoginRegisterChainError result;

    public AcPasskeyAuthResult(String code, LoginRegisterChainError result) {
        this.code = code;
        this.result = result;
    }
}
