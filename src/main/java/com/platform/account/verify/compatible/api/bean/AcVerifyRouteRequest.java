package com.platform.account.verify.compatible.api.bean;

import androidx.annotation.Keep;

/**
 * Asks the server which verification page serves the given business.
 */
@Keep
public class AcVerifyRouteRequest {
    public String businessId;

    public AcVerifyRouteRequest(String businessId) {
        this.businessId = businessId;
    }
}
