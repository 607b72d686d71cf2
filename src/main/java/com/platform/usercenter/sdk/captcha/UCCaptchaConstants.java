/*
 * Collects the key strings shared by the captcha screens for intent extras and fragment arguments.
 * It also holds the public failure-reason keys, a mutable debug flag and the captcha page address.
 */
package com.platform.usercenter.sdk.captcha;

public class UCCaptchaConstants {

    /**
     * Package-private keys are used by the captcha dialog code in this package; the three
     * failure-reason keys are public.
     */
    static final  String KEY_EXTRA_CAPTCHA_DIALOG_SIZE = "EXTRA_CAPTCHA_DIALOG_SIZE";
    public static final  String KEY_CAPTCHA_VERIFY_FAIL_REASON_CANCLE = "CAPTCHA_VERIFY_FAIL_REASON_CANCLE";
    public static final  String KEY_CAPTCHA_VERIFY_FAIL_REASON_PARAM_ERROR = "CAPTCHA_VERIFY_FAIL_REASON_PARAM_ERROR";
    public static final  String KEY_CAPTCHA_VERIFY_FAIL_REASON_CHECK_ERROR = "CAPTCHA_VERIFY_FAIL_REASON_CHECK_ERROR";
    static final  String KEY_EXTRA_CAPTCHA_HTML = "EXTRA_CAPTCHA_HTML";
    static final  String KEY_EXTRA_CALLBACK_MESSENGER = "EXTRA_CALLBACK_MESSENGER";
    static final  String KEY_EXTRA_CAPTCHA_HOMEKEY_2_FINISH = "EXTRA_CAPTCHA_HOMEKEY_2_FINISH";
    static final  String KEY_ACTION_NAME = "action_name";
    static final  String KEY_DIALOG_TYPE = "dialog_type";

    /**
     * Static and not final, so it stays false until some code sets it.
     */
    public static boolean isDebug;

    /**
     * Returns one fixed HTTPS address whatever isDebug holds.
     */
    public static String getCaptchaPageUrl(){
        return "https://captcha-service.example/api/captcha/v1.0/captcha-page";
    }

}
