/*
 * Sets a view's bottom padding each time window insets are applied and passes the insets on
 * unchanged. It chooses between two dimension resources, based on the navigation mode, the
 * navigation bar's visibility and the size of the bar's bottom inset.
 */
package com.jalrovik.ui3;

import android.content.Context;
import android.view.View;
import android.view.WindowInsets;

import com.jalrovik.account.id.BuildInfo;
import com.jalrovik.display.DimenUtil;
import com.jalrovik.ui2.NavigationBarUtils;
import com.heytap.usercenter.R;
import com.oplus.coreapp.appfeature.AppFeatureProviderUtils;

public final class BottomPaddingListener implements View.OnApplyWindowInsetsListener {

    public final Context context;

    public BottomPaddingListener(Context context) {
        this.context = context;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        int i;
        // Uses the 40 dp resource when gesture navigation is on and the bar is shown, unless
        // AppFeatureProviderUtils.a is true on R or later with a navigation bar inset of at least
        // 30 dp. Example: gesture navigation, a shown bar and a 16 dp inset give 40 dp. A 48 dp
        // inset with a true on R gives 24 dp.
        if ((!AppFeatureProviderUtils.a(this.context.getContentResolver()) || !BuildInfo.isAtLeastR() || windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.navigationBars()).bottom < DimenUtil.dpToPx(this.context, 30.0f)) && NavigationBarUtils.isGestureNavigation(this.context) && !NavigationBarUtils.isNavigationBarHidden(this.context)) {
            i = view.getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_40_dp);
        } else {
            i = view.getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_24_dp);
        }
        // Only the bottom padding changes. Start, top and end keep their current values, which
        // follow layout direction.
        view.setPaddingRelative(view.getPaddingStart(), view.getPaddingTop(), view.getPaddingEnd(), i);
        // Returns the insets unconsumed, so child views still receive them.
        return windowInsets;
    }
}
