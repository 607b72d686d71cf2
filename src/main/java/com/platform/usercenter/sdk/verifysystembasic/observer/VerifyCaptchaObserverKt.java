/*
 * Captcha result key, used as request and bundle key, plus failure marker.
 */
package com.platform.usercenter.sdk.verifysystembasic.observer;


public final class VerifyCaptchaObserverKt {
    public static final String CAPTCHA_FAIL = "captcha_fail";
    public static final String CAPTCHA_RESULT = "verify_captcha_result";
}
