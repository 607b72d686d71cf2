/*
 * Static wrappers around newer platform calls: status-bar insets, keystore user-authentication
 * parameters, a system-bar appearance mask and a checkbox's state description.
 */
package com.jalrovik.animation;

import android.graphics.Insets;
import android.security.keystore.KeyGenParameterSpec;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import com.garberex.appcompat.edittext.COUICheckBoxPwd;

public final class CompatUtils {
    public static Insets getStatusBarInsets(WindowInsets insets) {
        return insets.getInsets(WindowInsets.Type.statusBars());
    }

    public static void setUserAuthParams(KeyGenParameterSpec.Builder builder) {
        // A timeout of 0 requires authentication for every use of the key, not for a time window
        // after authenticating.
        builder.setUserAuthenticationParameters(0, 3);
    }

    public static void clearLightNavBarAppearance(WindowInsetsController windowInsetsController) {
        // A value of 0 under mask 16 clears only the bits in the mask and leaves other appearance
        // flags as they were.
        windowInsetsController.setSystemBarsAppearance(0, 16);
    }

    public static void clearStateDescription(COUICheckBoxPwd checkBoxPwd) {
        checkBoxPwd.setStateDescription("");
    }
}
