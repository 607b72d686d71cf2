/*
 * A theme variant whose handlePadding ignores all of its arguments, leaving the row's existing
 * padding and look unchanged.
 */
package com.heytap.nearx.uikit.internal.widget.preference;

import androidx.preference.PreferenceViewHolder;


public final class NearSpannablePreferenceTheme1 extends NearSpannablePreferenceDelegate {
    @Override
    public void handlePadding(PreferenceViewHolder preferenceViewHolder, int start, int top, int end, int bottom) {
        // This theme applies no padding.
    }
}
