/*
 * Holds a single public verificationUrl field with no methods, so callers read it directly.
 */
package com.platform.account.configcenter.api.bean;

import androidx.annotation.Keep;

@Keep
public class AcVerificationResponse {

    public String verificationUrl;
}
