/*
 * Collects string names and one result code used by the verification web layer, as compile-time
 * constants. Because the strings and the int are constant expressions, the compiler copies their
 * values into the classes that use them, so a changed value only takes effect in those classes
 * once they are recompiled.
 */
package com.platform.usercenter.sdk.verifysystembasic.webview;

import com.platform.usercenter.basic.annotation.Keep;


@Keep
public final class VerifySysWebExtConstant {
    /**
     * The private constructor makes this the only instance, giving code that needs an object a
     * single one to refer to.
     */
    public static final VerifySysWebExtConstant INSTANCE = new VerifySysWebExtConstant();
    public static final String OPEN = "open";
    public static final String APPLICATION_IS_ENABLED = "applicationIsEnabled";
    public static final String WEB_LAYOUT_RESIZE = "webLayoutResize";
    public static final String PRODUCT = "verify_sys";
    public static final String THIRD_PARTY_AUTH = "thirdPartyAuth";
    public static final String FORGET_PASS_EXECUTOR = "forgetPass";
    public static final String GET_CAPTCHA_EXECUTOR = "getCaptcha";
    public static final String GET_COUNTRY_CALLING_CODE = "getCountryCallingCode";
    public static final String CALL_FACE_TASK = "call_face_task";
    public static final String CALL_BIOMETRIC_TASK = "call_biometric_task";
    public static final String CALL_MATA_TASK = "call_meta_task";
    public static final String KEY_VERIFY_RESULT = "key_verifyResult";
    public static final int VERIFY_RESULT_CODE = 145;

    private VerifySysWebExtConstant() {
    }
}
