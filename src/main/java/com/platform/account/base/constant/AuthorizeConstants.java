/*
 * Shared constants for authorization flows: third-party result codes, third-party names and auth
 * types, intent extra keys, and result strings for completion and verification. Most are literals.
 * The AUTHORIZE_ and AUTH_TYPE_ values are not literals but the output of UCXor8Util.encrypt,
 * computed once when the class is first initialized.
 */
package com.platform.account.base.constant;

import com.platform.account.base.utils.security.UCXor8Util;

public class AuthorizeConstants {

    public static final String SUCCESS = "success";


    /**
     * 0 marks the auth type, while 6001 and 6002 are the cancel and error codes.
     */
    public static final int THIRD_PARTY_AUTH_TYPE = 0;
    public static final int THIRD_PARTY_CANCEL_TYPE = 6001;
    public static final int THIRD_PARTY_ERROR_TYPE = 6002;

    /**
     * Each value is computed by UCXor8Util.encrypt at class load, so comparisons must use these
     * fields and not the raw argument.
     */
    public static final String AUTHORIZE_FB = UCXor8Util.encrypt("");
    public static final String AUTHORIZE_GG = UCXor8Util.encrypt("");
    public static final String AUTHORIZE_LN = UCXor8Util.encrypt("");
    public static final String AUTHORIZE_WX = UCXor8Util.encrypt("");
    public static final String AUTHORIZE_PENGUIN = UCXor8Util.encrypt("");

    /**
     * Computed the same way as the AUTHORIZE_ group, with a KK entry that group does not have.
     */
    public static final String AUTH_TYPE_FB = UCXor8Util.encrypt("");
    public static final String AUTH_TYPE_GG = UCXor8Util.encrypt("");
    public static final String AUTH_TYPE_WX = UCXor8Util.encrypt("");
    public static final String AUTH_TYPE_KK = UCXor8Util.encrypt("");
    public static final String AUTH_TYPE_LN = UCXor8Util.encrypt("");

    public static final String KEY_MESSENGER = "key_messenger";
    /**
     * Authorization completion result code < br / >
     * 1. Success < br / >
     * 2. Failure
     */
    public static final String COMPLETE_RESULT_CODE_SUCCESS = "COMPLETE_RESULT_CODE_SUCCESS";
    /**
     * Failure code, paired with COMPLETE_RESULT_CODE_SUCCESS above.
     */
    public static final String COMPLETE_RESULT_CODE_FAILED = "COMPLETE_RESULT_CODE_FAILED";
    /**
     * 取消
     */
    public static final String COMPLETE_RESULT_CODE_CANCEL = "COMPLETE_RESULT_CODE_CANCEL";
    /**
     * 已存在
     */
    public static final String COMPLETE_RESULT_CODE_EXIST = "COMPLETE_RESULT_CODE_EXIST";

    /**
     * These carry a TEENAGE_VERIFY prefix, so they never equal the COMPLETE_RESULT_CODE strings.
     */
    public static final String RESULT_CODE_SUCCESS = "TEENAGE_VERIFY_RESULT_CODE_SUCCESS";
    public static final String RESULT_CODE_FAILED = "TEENAGE_VERIFY_RESULT_CODE_FAILED";
    public static final String RESULT_CODE_CANCEL = "TEENAGE_VERIFY_RESULT_CODE_CANCEL";

    /**
     * Extra key under which a verification result is passed.
     */
    public static final String KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT = "KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT";


    /**
     * Mixed case: KEY_EXTRA_PARAMS and KEY_VERIFY_PARAM are lowercase, the other keys uppercase,
     * so the exact strings matter when reading extras.
     */
    public static final String KEY_EXTRA_PARAMS = "key_extra_params";
    public static final String KEY_PACKAGE_PARAM = "KEY_PACKAGE_PARAM";
    public static final String KEY_SCENE_PARAM = "KEY_SCENE_PARAM";
    public static final String KEY_PROCESS_TOKEN_PARAM = "KEY_PROCESS_TOKEN_PARAM";
    public static final String KEY_VERIFY_PARAM = "key_verify_param";


    /**
     * Biometric verification task class path
     */
    public static final String BIOMETRIC_TASK_CLASS_PATH = "com.platform.usercenter.sdk.verifysystembiometric.BiometricTask";
}
