/*
 * An abstract base whose single method lets each theme apply padding to a preference row.
 */
package com.heytap.nearx.uikit.internal.widget.preference;

import androidx.preference.PreferenceViewHolder;


public abstract class NearSpannablePreferenceDelegate {
    public abstract void handlePadding(PreferenceViewHolder preferenceViewHolder, int start, int top, int end, int bottom);
}
