/*
 * Response holder for the next process token, a verification URL and an exit code; the nested
 * ErrorData carries only captcha HTML.
 */
package com.platform.account.verify.verifysystembasic.data.bean;

import androidx.annotation.Keep;

@Keep
public class AcVerifyCompleteResponse {
    public String nextProcessToken;
    public String verificationUrl;
    public String completeExistCode;

    @Keep
    public static class ErrorData {
        public String captchaHtml;
    }
}
