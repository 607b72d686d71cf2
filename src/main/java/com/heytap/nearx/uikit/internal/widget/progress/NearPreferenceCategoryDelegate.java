/*
 * Base for styling a preference category row. Subclasses supply the padding and title colour
 * handling, while the final helpers here adjust a bound row's padding, its title view's margins
 * and its top divider. Each helper works only on the PreferenceViewHolder passed in and keeps no
 * state.
 */
package com.heytap.nearx.uikit.internal.widget.progress;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.preference.PreferenceViewHolder;

import kotlin.jvm.internal.Intrinsics;
import com.heytap.nearx.uikit.R;


public abstract class NearPreferenceCategoryDelegate {
    public abstract int getPaddingTop();

    public abstract void handlePadding(PreferenceViewHolder preferenceViewHolder, int paddingStart, int paddingTop, int paddingEnd, int paddingBottom);

    public abstract void handleTextColor(PreferenceViewHolder preferenceViewHolder, ColorStateList colorStateList);

    public abstract void isNeedPadding(boolean needPadding);

    /**
     * Acts only when needPadding is true; it then zeroes start, end and bottom padding and keeps
     * just paddingTop.
     */
    public final void handleDefaultPadding(PreferenceViewHolder preferenceViewHolder, int paddingTop, boolean needPadding) {
        Intrinsics.checkNotNullParameter(preferenceViewHolder, "view");
        if (needPadding) {
            View view = preferenceViewHolder.itemView;
            Intrinsics.checkExpressionValueIsNotNull(view, "view.itemView");
            view.setPaddingRelative(0, paddingTop, 0, 0);
        }
    }

    /**
     * Writes into the existing layout params object without calling setLayoutParams or requesting
     * layout. If the view with this fixed id is absent, or its params are not
     * LinearLayout.LayoutParams, nothing changes.
     */
    public final void handleMargin(PreferenceViewHolder preferenceViewHolder, int marginTop, int marginBottom, int marginStart, int marginEnd) {
        Intrinsics.checkNotNullParameter(preferenceViewHolder, "view");
        View titleView = preferenceViewHolder.findViewById(16908310);
        if (titleView != null) {
            ViewGroup.LayoutParams layoutParams = titleView.getLayoutParams();
            if (layoutParams instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams marginParams = (LinearLayout.LayoutParams) layoutParams;
                marginParams.topMargin = marginTop;
                marginParams.bottomMargin = marginBottom;
                marginParams.setMarginStart(marginStart);
                marginParams.setMarginEnd(marginEnd);
            }
        }
    }

    /**
     * Hides the top divider on the first category and shows it otherwise.
     * Rows without that divider are skipped.
     */
    public final void handleFirstCategory(PreferenceViewHolder preferenceViewHolder, boolean isFirst, int padding) {
        Intrinsics.checkNotNullParameter(preferenceViewHolder, "view");
        View findViewById = preferenceViewHolder.findViewById(R.id.theme1_category_top_divider);
        if (findViewById != null) {
            findViewById.setVisibility(isFirst ? View.GONE : View.VISIBLE);
        }
    }
}
