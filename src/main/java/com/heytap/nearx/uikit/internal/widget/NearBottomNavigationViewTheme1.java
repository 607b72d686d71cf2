/*
 * Supplies one fixed look for a bottom navigation view through the delegate interface: no gap
 * between icon and label, a divider color, one shared color selector for both icon tint and item
 * text, and a background resource read from the view's styled attributes. The class holds no
 * state, so its methods can be called in any order and one instance can serve many views. Each
 * method checks its argument for null before doing any work.
 */
package com.heytap.nearx.uikit.internal.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;
import com.heytap.nearx.uikit.R;
import com.heytap.nearx.uikit.internal.widget.navigation.BottomNavigationMenuView;
import com.heytap.nearx.uikit.internal.widget.progress.NearBottomNavigationViewDelegate;


public final class NearBottomNavigationViewTheme1 implements NearBottomNavigationViewDelegate {
    /**
     * Returns 0 for every context, so icons and labels sit with no added gap; the context is
     * checked for null but never read.
     */
    @Override // com.heytap.nearx.uikit.internal.widget.progress.NearBottomNavigationViewDelegate
    public float getImageTextPadding(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return 0.0f;
    }

    @Override // com.heytap.nearx.uikit.internal.widget.progress.NearBottomNavigationViewDelegate
    public void setDividerColor(ImageView divider) {
        // Putting a color resource in as the image makes the divider show that single flat color
        // across its bounds.
        Intrinsics.checkNotNullParameter(divider, "divider");
        divider.setImageResource(R.color.NXcolor_navigation_divider);
    }

    /**
     * Icon tint and item text (below) load the same selector resource, so icons and labels change
     * color together as an item's state changes.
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
     * Returns a resource id, not a drawable, so the caller must resolve it.
     */
    @Override // com.heytap.nearx.uikit.internal.widget.progress.NearBottomNavigationViewDelegate
    public int getBackground(TypedArray array) {
        Intrinsics.checkNotNullParameter(array, "array");
        // If the layout never sets nxBackground, the fallback applies: the result is
        // android.R.color.transparent, and the bar shows no background.
        return array.getResourceId(R.styleable.NearBottomNavigationView_nxBackground, android.R.color.transparent);
    }
}
