package com.jalrovik.helper;

/**
 * Tells from a credits page's KEY_FROM_TYPE whether it was opened from the lock screen, in which
 * case the page is shown over the keyguard.
 */
public final class LockScreenHelper {

    /** KEY_FROM_TYPE of an entry on the lock screen. */
    public static final String FROM_TYPE_LOCK_SCREEN = "lockscreen";

    private LockScreenHelper() {
    }

    public static boolean isFromLockScreen(String fromType) {
        return FROM_TYPE_LOCK_SCREEN.equalsIgnoreCase(fromType);
    }
}
