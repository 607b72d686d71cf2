/*
 * Response holder for captcha HTML and a process token.
 */
package com.platform.account.verify.verifysystembasic.data.bean;

import androidx.annotation.Keep;

@Keep
public class AcCaptchaHtmlResponse {
    public String captchaHtml;
    public String processToken;
}
