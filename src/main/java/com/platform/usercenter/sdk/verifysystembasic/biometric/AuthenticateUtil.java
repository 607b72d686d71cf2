/*
 * Keeps biometric and verification state for the whole process: device id, face supplier, meta
 * info, random code, aes secret and support or change flags. Every value lives in a static field,
 * so all callers share one copy through INSTANCE, and a value stays until a setter overwrites it.
 * No access is synchronized.
 */
package com.platform.usercenter.sdk.verifysystembasic.biometric;

public final class AuthenticateUtil {
    /**
     * Until their setters run, the string fields are null and the boolean fields are false.
     */
    private static String aesSec;
    private static String deviceId;
    private static String faceSupplier;
    private static boolean isNotChangedBiometric;
    private static boolean isNotInPutBiometric;
    private static boolean isSupportBiometric;
    private static boolean isSupportLockScreen;
    private static String metaInfo;
    private static String randomCode;

    /**
     * The setters write the static fields, so this single instance is only an access point. The
     * private constructor keeps it the only object.
     */
    public static final AuthenticateUtil INSTANCE = new AuthenticateUtil();

    private AuthenticateUtil() {
    }

    public final String getAesSec() {
        return aesSec;
    }

    public final void setAesSec(String aesSec) {
        AuthenticateUtil.aesSec = aesSec;
    }

    public final String getDeviceId() {
        return deviceId;
    }

    public final void setDeviceId(String deviceId) {
        AuthenticateUtil.deviceId = deviceId;
    }

    public final String getFaceSupplier() {
        return faceSupplier;
    }

    public final void setFaceSupplier(String faceSupplier) {
        AuthenticateUtil.faceSupplier = faceSupplier;
    }

    public final String getMetaInfo() {
        return metaInfo;
    }

    public final void setMetaInfo(String metaInfo) {
        AuthenticateUtil.metaInfo = metaInfo;
    }

    public final String getRandomCode() {
        return randomCode;
    }

    public final void setRandomCode(String randomCode) {
        AuthenticateUtil.randomCode = randomCode;
    }

    /**
     * Returns the inverse of isSupportBiometric, so it is true by default, before
     * setSupportBiometric has ever run.
     */
    public final boolean isBiometricClear() {
        return !isSupportBiometric;
    }

    /**
     * Returns the inverse of isSupportLockScreen, so it is true until support is set to true.
     */
    public final boolean isLockScreenClear() {
        return !isSupportLockScreen;
    }

    public final boolean isNotChangedBiometric() {
        return isNotChangedBiometric;
    }

    public final void setNotChangedBiometric(boolean isNotChangedBiometric) {
        AuthenticateUtil.isNotChangedBiometric = isNotChangedBiometric;
    }

    public final boolean isNotInPutBiometric() {
        return isNotInPutBiometric;
    }

    public final void setNotInPutBiometric(boolean isNotInPutBiometric) {
        AuthenticateUtil.isNotInPutBiometric = isNotInPutBiometric;
    }

    public final boolean isSupportBiometric() {
        return isSupportBiometric;
    }

    public final void setSupportBiometric(boolean isSupportBiometric) {
        AuthenticateUtil.isSupportBiometric = isSupportBiometric;
    }

    public final boolean isSupportLockScreen() {
        return isSupportLockScreen;
    }

    public final void setSupportLockScreen(boolean isSupportLockScreen) {
        AuthenticateUtil.isSupportLockScreen = isSupportLockScreen;
    }
}
