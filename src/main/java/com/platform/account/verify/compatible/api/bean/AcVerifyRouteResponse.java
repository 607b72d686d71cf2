package com.platform.account.verify.compatible.api.bean;

import androidx.annotation.Keep;

/**
 * Server reply of the verification route lookup: the address of the page that runs the
 * verification; empty when the business has no route.
 */
@Keep
public class AcVerifyRouteResponse {
    private String verificationUrl;

    public String getVerificationUrl() {
        return verificationUrl;
    }
}
