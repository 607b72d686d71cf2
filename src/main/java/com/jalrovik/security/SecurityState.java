package com.jalrovik.security;

/**
 * Process-wide flags of the device's security state, set when the verification screen checks the
 * biometric support and the lock screen.
 */
public final class SecurityState {
    /** True once biometric verification has been found supported. */
    public static boolean isEnabled = false;
    /** True once the device has been found to have a secure lock screen. */
    public static boolean isDeviceSecure = false;

    private SecurityState() {
    }
}
