/*
 * Reapplies a fixed base padding to a view on every window-insets pass. It adds extra bottom
 * padding only when full-screen gesture navigation is on.
 */
package com.jalrovik.ui2;

import android.view.View;

import com.jalrovik.account5.AccountNetUtils;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class PaddingInsetsListener implements OnApplyWindowInsetsListener {
    public final boolean useNavBarInset;
    public final View view;
    public final int paddingLeft;
    public final int paddingTop;
    public final int paddingRight;
    public final int paddingBottom;

    public PaddingInsetsListener(boolean z, View view, int i, int i2, int i3, int i4) {
        this.useNavBarInset = z;
        this.view = view;
        this.paddingLeft = i;
        this.paddingTop = i2;
        this.paddingRight = i3;
        this.paddingBottom = i4;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        int i = 0;
        if (NavigationBarUtils.isFullScreenGestureEnabled(view.getContext())) {
            i = useNavBarInset ? AccountNetUtils.dpToPx(this.view.getContext(), 16.0f) : windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
        }
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom + i);
        // The insets are returned unconsumed, so child views still receive them.
        return windowInsetsCompat;
    }
}
