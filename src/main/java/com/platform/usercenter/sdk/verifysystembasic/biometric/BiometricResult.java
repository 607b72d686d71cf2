/*
 * Names the outcomes a biometric flow can report: device support and enrollment, the result of an
 * authentication attempt, and whether enrolled biometric data has changed.
 */
package com.platform.usercenter.sdk.verifysystembasic.biometric;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public enum BiometricResult {
    SUPPORT_BIOMETRIC,
    BIOMETRIC_ERROR_NONE_ENROLLED,
    BIOMETRIC_ERROR_NO_SUPPORT,
    BIOMETRIC_AUTH_SUCCESS,
    BIOMETRIC_AUTH_FAIL,
    BIOMETRIC_AUTH_CANCEL,
    BIOMETRIC_INFO_CHANGE,
    BIOMETRIC_INFO_NO_CHANGE
}
