/*
 * Names, as constants, the literal values FaceSDKExecutor writes inline: the two supplier types,
 * the result keys "code" and "msg", the log tag, and the "9999" failure code with its two
 * messages.
 */
package com.platform.usercenter.sdk.verifysystembasic.webview.executor;


public final class FaceSDKExecutorKt {
    private static final String ALI_TYPE = "ALI_YUN";
    private static final String ALI_VERIFY_FAILED_MESSAGE = "CERTIFY_ID_ERROR";
    private static final String KEY_RESULT_FACE_CODE = "code";
    private static final String KEY_RESULT_FACE_MSG = "msg";
    private static final String TAG = "FaceSDKExecutor";
    private static final String TENCENT_TYPE = "TENCENT_YUN";
    private static final String TE_VERIFY_FAILED_MESSAGE = "INPUT_DATA_ERROR";
    private static final String VERIFY_FAILED_CODE = "9999";
}
