/*
 * Gives a bottom navigation view a fixed style through its delegate interface: zero icon-to-label
 * padding, a set divider color, one color selector shared by icon tint and item text, and a
 * background id taken from styled attributes. No fields are kept, so the methods are independent
 * and need no call order. Each one null-checks its argument before acting.
 */
package com.heytap.nearx.uikit.internal.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;
import com.heytap.nearx.uikit.R;
import com.heytap.nearx.uikit.internal.widget.navigation.BottomNavigationMenuView;
import com.heytap.nearx.uikit.internal.widget.progress.NearBottomNavigationViewDelegate;


public final class NearBottomNavigationViewTheme2 implements NearBottomNavigationViewDelegate {
    /**
     * The padding is always 0 whatever the context; the context is only checked for null.
     */
    @Override // com.heytap.nearx.uikit.internal.widget.progress.NearBottomNavigationViewDelegate
    public float getImageTextPadding(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return 0.0f;
    }

    @Override // com.heytap.nearx.uikit.internal.widget.progress.NearBottomNavigationViewDelegate
    public void setDividerColor(ImageView divider) {
        // A color resource given as the image resource fills the divider with one solid color.
        Intrinsics.checkNotNullParameter(divider, "divider");
        divider.setImageResource(R.color.NXcolor_navigation_divider);
    }

    /**
     * Uses the same selector resource as initTextColor, so an item's icon and its label take
     * matching colors in each state.
     */
    @Override // com.heytap.nearx.uikit.internal.widget.progress.NearBottomNavigationViewDelegate
    public void initIconColor(BottomNavigationMenuView mMenuView) {
        Intrinsics.checkNotNullParameter(mMenuView, "mMenuView");
        mMenuView.setIconTintList(mMenuView.getResources().getColorStateList(R.color.nx_color_bottom_tool_navigation_item_selector));
    }

    @Override // com.heytap.nearx.uikit.internal.widget.progress.NearBottomNavigationViewDelegate
    public void initTextColor(BottomNavigationMenuView mMenuView) {
        Intrinsics.checkNotNullParameter(mMenuView, "mMenuView");
        mMenuView.setItemTextColor(mMenuView.getResources().getColorStateList(R.color.nx_color_bottom_tool_navigation_item_selector));
    }

    /**
     * The caller receives an id to resolve itself, not a ready drawable.
     */
    @Override // com.heytap.nearx.uikit.internal.widget.progress.NearBottomNavigationViewDelegate
    public int getBackground(TypedArray array) {
        Intrinsics.checkNotNullParameter(array, "array");
        // When the attribute is absent, getResourceId returns the fallback:
        // android.R.color.transparent, so the bar is left see-through.
        return array.getResourceId(R.styleable.NearBottomNavigationView_nxBackground, android.R.color.transparent);
    }
}
