/*
 * Preference category that, when flagged as the first category, hides its top divider on binding
 * and puts a top padding in its place. The flag comes from XML with a default of true, and the
 * padding from a dimension resource read once in the constructor.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceViewHolder;

import com.platform.usercenter.account.userinfo.R;

public class ColorPreferenceCategoryEdit extends PreferenceCategory {

    private boolean isFirstCategory;
    private int topPadding;

    public ColorPreferenceCategoryEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.NearPreferenceCategory, 0, 0);
        // A category counts as first unless the XML sets this flag to false.
        isFirstCategory = a.getBoolean(R.styleable.NearPreferenceCategory_nxIsFirstCategory, true);
        topPadding = context.getResources().getDimensionPixelSize(R.dimen.nx_support_preference_category_padding_top);
        a.recycle();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        if (isFirstCategory) {
            View topDivider = holder.itemView.findViewById(R.id.theme1_category_top_divider);
            // Layouts without the divider are left as bound.
            if (topDivider != null) {
                topDivider.setVisibility(View.GONE);
                LinearLayout rootLayout = (LinearLayout) holder.itemView.findViewById(R.id.theme1_category_root);
                // The root is expected to be a LinearLayout; setPadding also sets its left, right
                // and bottom padding to zero.
                rootLayout.setPadding(0, topPadding, 0, 0);
            }
        }
    }
}
