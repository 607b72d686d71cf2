/*
 * Styles one preference row for a theme by padding its container, giving it a minimum height and
 * coloring its title and summary text. The handlePadding override does all of this, and the
 * private helper loads each color state list.
 */
package com.heytap.nearx.uikit.internal.widget.preference;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;

import com.heytap.nearx.uikit.R;


public final class NearSpannablePreferenceTheme5 extends NearSpannablePreferenceDelegate {
    /**
     * Context.getColorStateList needs API 23 (M) and resolves theme attributes; older releases
     * fall back to the Resources lookup.
     */
    private final ColorStateList getColorStateList(Context context, int colorResId) {
        ColorStateList colorStateList;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            colorStateList = context.getColorStateList(colorResId);
        } else {
            colorStateList = context.getResources().getColorStateList(colorResId);
        }
        return colorStateList;
    }

    @Override
    public void handlePadding(PreferenceViewHolder preferenceViewHolder, int start, int top, int end, int bottom) {
        // If the row has no container view, the padding and height are skipped, but the text
        // colors below are still applied.
        View container = preferenceViewHolder.findViewById(R.id.nx_preference);
        if (container != null) {
            container.setPaddingRelative(start, top, end, bottom);
        }
        if (container != null) {
            // The dp value is scaled by display density, so at density 3.0 the height is 192 px;
            // the int cast drops any fractional pixel.
            Resources resources = container.getResources();
            // 64dp minimum height
            container.setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64.0f, resources.getDisplayMetrics()));
        }
        View title = preferenceViewHolder.findViewById(android.R.id.title);
        // The instanceof test also skips a null result, so a row without a title view is left
        // alone.
        if (title instanceof TextView) {
            TextView textView = (TextView) title;
            Context context = textView.getContext();
            textView.setTextColor(getColorStateList(context, R.color.nx_color_preference_title_color_theme));
        }
        View summary = preferenceViewHolder.findViewById(android.R.id.summary);
        if (summary instanceof TextView) {
            TextView textView2 = (TextView) summary;
            Context context = textView2.getContext();
            textView2.setTextColor(getColorStateList(context, R.color.nx_preference_secondary_text_color_theme));
        }
    }
}
