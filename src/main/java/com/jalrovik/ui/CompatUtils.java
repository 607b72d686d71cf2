/*
 * Static wrappers for newer Android APIs: one binds keystore keys to device-credential
 * authentication, the other reads status-bar visibility from insets.
 */
package com.jalrovik.ui;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.view.WindowInsets;

public final class CompatUtils {

    public static void configureUserAuth(KeyGenParameterSpec.Builder builder) {
        // A timeout of 0 requires authentication for every use of the key, and only PIN, pattern
        // or password satisfies it.
        builder.setUserAuthenticationParameters(0, KeyProperties.AUTH_DEVICE_CREDENTIAL);
    }

    // Inset type 1 is the status bars.
    public static boolean isStatusBarVisible(WindowInsets windowInsets) {
        return windowInsets.isVisible(1);
    }
}
