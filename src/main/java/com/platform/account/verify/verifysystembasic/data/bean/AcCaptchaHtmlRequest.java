/*
 * Request body carrying only the process token, which the constructor sets.
 */
package com.platform.account.verify.verifysystembasic.data.bean;

import androidx.annotation.Keep;

@Keep
public class AcCaptchaHtmlRequest {

    public String processToken;

    public AcCaptchaHtmlRequest(String processToken) {
        this.processToken = processToken;
    }
}
