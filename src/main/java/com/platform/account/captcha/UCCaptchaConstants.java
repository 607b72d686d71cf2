package com.platform.account.captcha;

/**
 * Keys and values for launching the captcha screen and reporting its result. Package-private keys
 * are internal extras; public ones are shared with callers.
 */
public class UCCaptchaConstants {

    static final String KEY_ACTION_NAME = "action_name";

    /**
     * the type of dialog used to show captcha
     */
    static final String KEY_DIALOG_TYPE = "dialog_type";
    /**
     * Default: captcha shown in a centred dialog. These dialog type values go under
     * KEY_DIALOG_TYPE.
     */
    public static final int KEY_DIALOG_TYPE_CENTER = 0;
    /**
     * show captcha in bottom dialog
     */
    public static final int KEY_DIALOG_TYPE_BOTTOM = 1;

    /**
     * CAPTCHA dialog size
     */
    static final String KEY_EXTRA_CAPTCHA_DIALOG_SIZE = "EXTRA_CAPTCHA_DIALOG_SIZE";

    /**
     * show captcha in auto sized dialog
     */
    public static final int KEY_DIALOG_TYPE_SCREEN_AUTO = 2;

    /**
     * the captcha verify fail because of param error
     */
    public static final String KEY_CAPTCHA_VERIFY_FAIL_REASON_PARAM_ERROR = "CAPTCHA_VERIFY_FAIL_REASON_PARAM_ERROR";
    /**
     * the captcha verify fail because user cancel it
     */
    public static final String KEY_CAPTCHA_VERIFY_FAIL_REASON_CANCLE = "CAPTCHA_VERIFY_FAIL_REASON_CANCLE";
    /**
     * the captcha verify fail because check error
     */
    public static final String KEY_CAPTCHA_VERIFY_FAIL_REASON_CHECK_ERROR = "CAPTCHA_VERIFY_FAIL_REASON_CHECK_ERROR";

    /**
     * Whether to default to device protected storage.
     */
    public static final String KEY_DEVICE_PROTECTED = "key_defaultToDeviceProtectedStorage";

    /**
     * Whether need hide navigation bar.
     */
    public static final String KEY_NEED_HIDE_NAVIGATION_BAR = "key_need_hide_navigation_bar";

    /**
     * Extras carrying the captcha page content, the messenger for returning the result, and
     * whether pressing home should finish the screen.
     */
    static final String KEY_EXTRA_CAPTCHA_HTML = "EXTRA_CAPTCHA_HTML";
    static final String KEY_EXTRA_CALLBACK_MESSENGER = "EXTRA_CALLBACK_MESSENGER";
    static final String KEY_EXTRA_CAPTCHA_HOMEKEY_2_FINISH = "EXTRA_CAPTCHA_HOMEKEY_2_FINISH";
}
