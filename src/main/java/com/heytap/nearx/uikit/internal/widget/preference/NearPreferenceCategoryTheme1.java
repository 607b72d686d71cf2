/*
 * Supplies padding behavior for a preference category row. getPaddingTop returns a dimension
 * resource id. handlePadding applies the given relative padding to the row's item view, but only
 * once isNeedPadding(true) has been called, so callers must set the flag before the row is bound.
 */
package com.heytap.nearx.uikit.internal.widget.preference;

import android.content.res.ColorStateList;

import androidx.preference.PreferenceViewHolder;

import com.heytap.nearx.uikit.R;
import com.heytap.nearx.uikit.internal.widget.progress.NearPreferenceCategoryDelegate;


public final class NearPreferenceCategoryTheme1 extends NearPreferenceCategoryDelegate {
    /**
     * Starts false, so handlePadding does nothing until isNeedPadding(true) is called. The value
     * then persists for every later binding.
     */
    private boolean isNeed;

    @Override
    public int getPaddingTop() {
        // This is a resource id, not a pixel size, so the caller must resolve it through
        // Resources.
        return R.dimen.nx_support_preference_category_padding_top;
    }

    @Override
    public void handlePadding(PreferenceViewHolder preferenceViewHolder, int start, int top, int end, int bottom) {
        if (this.isNeed) {
            preferenceViewHolder.itemView.setPaddingRelative(start, top, end, bottom);
        }
    }

    @Override
    public void isNeedPadding(boolean isNeed) {
        this.isNeed = isNeed;
    }

    @Override
    public void handleTextColor(PreferenceViewHolder preferenceViewHolder, ColorStateList colorStateList) {
        // This theme keeps the default text color.
    }
}
