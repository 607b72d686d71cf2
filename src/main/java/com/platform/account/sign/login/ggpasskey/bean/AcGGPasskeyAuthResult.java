/*
 * Immutable holder for the outcome of a passkey authentication: the credential JSON, the request
 * id it belongs to, and the chain result. All three values are set once in the constructor and
 * only read through getters.
 */
package com.platform.account.sign.login.ggpasskey.bean;

import androidx.annotation.Keep;

import com.platform.account.sign.common.constant.LoginRegisterChainError;

/**
 * passkey 认证结果
 */
@Keep
public class AcGGPasskeyAuthResult {

    /** 凭据 JSON */
    private final String credentialJson;
    /**
     * Request identifier kept next to the credential so both can be handed on together.
     */
    private final String requestId;
    /** 验证流程的返回结果 */
    private final LoginRegisterChainError result;

    public AcGGPasskeyAuthResult(String credentialJson, String requestId, LoginRegisterChainError result) {
        this.credentialJson = credentialJson;
        this.requestId = requestId;
        this.result = result;
    }

    public String getCredentialJson() {
        return credentialJson;
    }

    public String getRequestId() {
        return requestId;
    }

    public LoginRegisterChainError getResult() {
        return result;
    }
}
