/*
 * Body for oauthCode: envInfo, scope and state are set once in the constructor and exposed through
 * getters with no setters, so an instance does not change after it is built.
 */
package com.platform.account.token.manager.api.bean;

import androidx.annotation.Keep;

@Keep
public class AcBizOAuthCodeRequest {
    private String envInfo;
    private String scope;
    private String state;

    public AcBizOAuthCodeRequest(String envInfo, String scope, String state) {
        this.envInfo = envInfo;
        this.scope = scope;
        this.state = state;
    }

    public String getEnvInfo() {
        return envInfo;
    }

    public String getScope() {
        return scope;
    }

    public String getState() {
        return state;
    }
}
