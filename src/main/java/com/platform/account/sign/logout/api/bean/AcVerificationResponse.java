/*
 * Response body holding the verification page URL returned by the server.
 */
package com.platform.account.sign.logout.api.bean;

import androidx.annotation.Keep;

@Keep
public class AcVerificationResponse {

    //验证页面url
    public String verificationUrl;

}
