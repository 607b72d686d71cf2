/*
 * Holds the ImeInsetsAdjuster that InsetsListener calls to apply window insets to the panel.
 */
package com.jalrovik.panel;

import com.jalrovik.insets.ImeInsetsAdjuster;

public final class InsetsDelegate {
    public ImeInsetsAdjuster inserter;
}
