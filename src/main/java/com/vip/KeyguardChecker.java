package com.vip;

import android.app.KeyguardManager;
import android.content.Context;

/**
 * Reads the lock screen state from the system KeyguardManager.
 */
public final class KeyguardChecker {

    private KeyguardChecker() {
    }

    /**
     * True while the keyguard is shown (the screen is locked); false when there is no
     * KeyguardManager.
     */
    public static boolean isKeyguardLocked(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager != null && keyguardManager.isKeyguardLocked();
    }
}
