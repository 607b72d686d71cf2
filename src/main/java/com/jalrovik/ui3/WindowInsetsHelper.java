/*
 * Sets APPEARANCE_LIGHT_STATUS_BARS (value 8). Because the mask is also 8, no other appearance bit
 * changes.
 */
package com.jalrovik.ui3;

import android.view.WindowInsetsController;

public final class WindowInsetsHelper {
    public static void setLightStatusBars(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(8, 8);
    }
}
