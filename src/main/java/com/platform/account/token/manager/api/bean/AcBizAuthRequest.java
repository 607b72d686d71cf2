/*
 * Body for authorize that holds only envInfo, serialized straight from the private field.
 */
package com.platform.account.token.manager.api.bean;

import androidx.annotation.Keep;

@Keep
public class AcBizAuthRequest {
    private String envInfo;

    public AcBizAuthRequest(String envInfo) {
        this.envInfo = envInfo;
    }
}
