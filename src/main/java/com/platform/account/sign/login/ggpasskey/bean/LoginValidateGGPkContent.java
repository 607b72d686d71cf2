/*
 * Validation content for the passkey login step. It combines the credential JSON and the request
 * id into one JSON string, held in code. The nested CodePayload only defines the shape of that
 * JSON, and its private constructor lets only this class create one.
 */
package com.platform.account.sign.login.ggpasskey.bean;

import androidx.annotation.Keep;

import com.jalrovik.util.JsonUtils;
import com.platform.account.sign.chain.valid.bean.ILoginRegisterValidContent;

@Keep
public class LoginValidateGGPkContent implements ILoginRegisterValidContent {

    private final String code;

    public LoginValidateGGPkContent(String credentialJson, String requestId) {
        // The payload is serialized right away, so code holds the finished string rather than the
        // two parts. Null inputs are passed to JsonUtils unchecked.
        code = JsonUtils.toJson(new CodePayload(credentialJson, requestId));
    }

    /**
     * 序列化后作为 code 上传，包含
     * credentialJson & requestId
     */
    @Keep
    public static final class CodePayload {

        private final String credentialJson;
        private final String requestId;

        private CodePayload(String credentialJson, String requestId) {
            this.credentialJson = credentialJson;
            this.requestId = requestId;
        }

        public String getCredentialJson() {
            return credentialJson;
        }

        public String getRequestId() {
            return requestId;
        }
    }
}
