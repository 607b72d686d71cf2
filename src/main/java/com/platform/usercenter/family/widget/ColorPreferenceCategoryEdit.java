/*
 * Adds first-category styling to a preference category group header: while flagged as first,
 * binding hides its top divider view and gives its root layout a top padding read from a dimension
 * resource. setFirst changes the flag and calls notifyChanged so the header is bound again. The
 * one-argument constructor delegates to the two-argument one, which reads that padding once.
 * setDividerEnabled does nothing.
 */
package com.platform.usercenter.family.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceViewHolder;

import com.platform.usercenter.family.R;

public class ColorPreferenceCategoryEdit extends PreferenceCategory {

    private int paddingTop;
    /**
     * Defaults to true, so every instance is treated as first until setFirst(false) is called.
     */
    private boolean isFirstCategory = true;

    public ColorPreferenceCategoryEdit(Context context) {
        this(context, null);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        View topDivider = holder.itemView.findViewById(R.id.theme1_category_top_divider);
        // The padding is applied only when the bound layout actually contains the divider view.
        if (isFirstCategory && topDivider != null) {
            topDivider.setVisibility(View.GONE);
            LinearLayout theme1_category_root = holder.itemView.findViewById(R.id.theme1_category_root);
            theme1_category_root.setPadding(0, paddingTop, 0, 0);

        }
    }

    public ColorPreferenceCategoryEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NearPreferenceCategory, 0, 0);
        paddingTop = context.getResources().getDimensionPixelSize(R.dimen.ac_family_category_padding_top);
        a.recycle();
    }

    public void setDividerEnabled(boolean enabled) {
        // 空实现
    }

    /** Only the first category (the default) hides its top divider and takes the top padding. */
    public void setFirst(boolean first) {
        // Skips notifyChanged when the flag is unchanged, avoiding a needless rebind.
        if (isFirstCategory != first) {
            isFirstCategory = first;
            notifyChanged();
        }
    }
}
