package com.heytap.vip.utils;

/**
 * Types of the keyguard (lock screen) dismissal that the VIP web pages ask for before they open
 * the file chooser (see com.vip.KeyguardHelper and {@link KeyguardUtilClosure}).
 */
public final class KeyguardUtil {

    private KeyguardUtil() {
    }

    /**
     * Told once whether the user unlocked the screen after a dismissal request.
     */
    public interface KeyguardDismissCallback {
        void onDismissSucceeded();

        void onDismissFailed();
    }
}
