/*
 * Defines a request body whose constructor stamps a new random UUID string as requestId, so each
 * new instance gets its own id.
 */
package com.heytap.cloudkit.libcommon.netrequest.bean;

import androidx.annotation.Keep;

import java.util.UUID;

@Keep
public class GetRouteAndSliceRuleRequest {
    public String requestId;

    public GetRouteAndSliceRuleRequest() {
        this.requestId = UUID.randomUUID().toString();
    }
}
