/*
 * Holds the error codes that BiometricExecutor compares verification failures against. It also
 * keeps the static slot for the latest BiometricEncryptData, plus private string keys matching the
 * literals BiometricExecutor writes into its JSON requests and replies.
 */
package com.platform.usercenter.sdk.verifysystembasic.webview.executor;

/**
 * BiometricExecutor 使用的常量
 */
public final class BiometricExecutorKt {
    private static final java.lang.String TAG = "BiometricExecutor";
    
    /**
     * Compared in onBiometricVerification. Codes 7 and -1001 lead to an error dialog and a cancel
     * result, 13 and 10 to a fail result without a dialog, and -1005 to no reply at all.
     */
    static final int ERROR_BIOMETRIC_OTHER = -1001;
    public static final int ERROR_NEGATIVE_BUTTON = 13;
    public static final int ERROR_CANCEL_BUTTON = 10;
    public static final int ERROR_LOCKOUT = 7;
    public static final int ERROR_DIY_AUTH_FAILED = -1005;
    /**
     * Written by each entryAndSendSucData call on the observer-encryption branch and read back at
     * once. Because it is static, it is shared by all executor instances and keeps its last value
     * between calls.
     */
    @org.jetbrains.annotations.Nullable()
    static com.platform.usercenter.ac.biometric.data.BiometricEncryptData biometricEncryptData;
    private static final java.lang.String KEY_SHOW_WEBVIEW = "show_webview";
    private static final java.lang.String KEY_HIDE_WEBVIEW = "hide_webview";
    private static final java.lang.String KEY_TYPE = "type";
    private static final java.lang.String KEY_BIOMETRIC_CODE = "code";
    private static final java.lang.String KEY_BIOMETRIC_MSG = "msg";
    private static final java.lang.String KEY_BIOMETRIC_AUTH = "encrypted";
    private static final java.lang.String KEY_BIOMETRIC_DATA = "iv";
    private static final java.lang.String KEY_BIOMETRIC_INFO = "biometric_info";
    private static final java.lang.String KEY_BIOMETRIC_DEVICEID = "deviceId";
    private static final java.lang.String KEY_BIOMETRIC_STATUS = "biometricStatus";
    private static final java.lang.String KEY_LOCKSCREEN_STATUS = "lockScreenStatus";
    private static final java.lang.String KEY_SDK_VERSION = "validateSdkVersion";
    @org.jetbrains.annotations.NotNull()
    private static final java.lang.String KEY_BIOMETRIC_ERROR = "biometric_error";
    @org.jetbrains.annotations.NotNull()
    private static final java.lang.String START_BIOMETRIC_AUTHENTICATE = "startBiometricAuthenticate";
    @org.jetbrains.annotations.NotNull()
    private static final java.lang.String START_DEVICE_CREDENTIAL_AUTHENTICATE = "startDeviceCredentialAuthenticate";
    @org.jetbrains.annotations.NotNull()
    private static final java.lang.String IV_SURPPORT_LOCK_SCREEN = "2423521879292468";
}
