/*
 * Static checks on a View: whether part of it is on screen and shown, and whether it lays out
 * right to left.
 */
package com.heytap.nearx.uikit.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewCompat;

public final class NearViewUtil {
    public static final NearViewUtil INSTANCE = new NearViewUtil();

    private NearViewUtil() {
    }

    public static final boolean isInVisibleRect(View view) {
        return view.getLocalVisibleRect(new Rect()) && view.getVisibility() == View.VISIBLE && view.isShown();
    }

    public static final boolean isRtl(View view) {
        // 1 is ViewCompat.LAYOUT_DIRECTION_RTL.
        return ViewCompat.getLayoutDirection(view) == 1;
    }
}
