/*
 * Defines the negative result codes, -1000 through -1007, that the biometric code returns in error
 * responses. The helper reports the SDK, change, verify-fail and other-error codes, while a system
 * prompt error passes its own code through.
 */
package com.platform.account.third.biometric.constans;

public class BiometricConstant {

    /**
     * 指纹变化且未通过强制验证。
     */
    public static final int BIOMETRIC_CHANGE = -1000;

    /**
     * 其他错误
     */
    public static final int BIOMETRIC_OTHER_ERROR = -1001;

    /**
     * 非法参数
     */
    public static final int BIOMETRIC_IV_ERROR = -1002;

    /**
     * android sdk < N
     */
    public static final int BIOMETRIC_ANDROID_N = -1003;

    /**
     * android sdk < R
     */
    public static final int BIOMETRIC_ANDROID_R = -1004;

    /**
     * 指纹验证失败。
     */
    public static final int BIOMETRIC_VERIFY_FAIL = -1005;

    /**
     * 指纹不支持
     */
    public static final int BIOMETRIC_NOT_SUPPORT = -1006;

    /**
     * 指纹信息未变化，不需要重建key
     */
    public static final int BIOMETRIC_NOT_CHANGE = -1007;

}
