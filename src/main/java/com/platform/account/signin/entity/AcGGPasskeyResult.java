/*
 * Holds a passkey credential response as a JSON string, together with the request id it answers;
 * the constructor sets both fields.
 */
package com.platform.account.signin.entity;

import androidx.annotation.Keep;

/**
 * @Desc gg响应
 **/
@Keep
public class AcGGPasskeyResult {
    /**
     * json string
     */
    public String credentialJson;
    public String requestId;

    public AcGGPasskeyResult(String credentialJson, String requestId) {
        this.credentialJson = credentialJson;
        this.requestId = requestId;
    }
}
