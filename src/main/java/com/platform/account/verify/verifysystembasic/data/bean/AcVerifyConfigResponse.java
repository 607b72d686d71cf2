/*
 * Response holder for verification config: randomCode, the next process token, aesSec, a
 * verification URL, a ticket number and a face provider type; ErrorData carries captcha HTML.
 */
package com.platform.account.verify.verifysystembasic.data.bean;

import androidx.annotation.Keep;

@Keep
public class AcVerifyConfigResponse {
    public String randomCode;
    public String nextProcessToken;
    public String aesSec;
    public String verificationUrl;
    public String ticketNo;
    public String faceProviderType;

    @Keep
    public static class ErrorData {
        public String captchaHtml;
    }
}
