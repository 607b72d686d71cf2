/*
 * Declares five hooks for a bottom navigation view: colouring icons and texts of a
 * BottomNavigationMenuView, an icon-to-text padding from a Context, a background read from a
 * TypedArray, and an ImageView divider colour.
 */
package com.heytap.nearx.uikit.internal.widget.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.widget.ImageView;

import com.heytap.nearx.uikit.internal.widget.navigation.BottomNavigationMenuView;


public interface NearBottomNavigationViewDelegate {
    void initIconColor(BottomNavigationMenuView bottomNavigationMenuView);

    void initTextColor(BottomNavigationMenuView bottomNavigationMenuView);

    float getImageTextPadding(Context context);

    int getBackground(TypedArray typedArray);

    void setDividerColor(ImageView imageView);
}
