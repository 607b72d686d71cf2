/*
 * Pads a view's bottom edge so content clears the taskbar. apply installs a window-insets listener
 * that turns the navigation-bar bottom inset into bottom padding, and release removes that
 * listener again. apply logs an error and stops when the view is null or the feature query for the
 * taskbar key returns false, and both methods touch the view only when OSVersionUtil.hasR() is
 * true.
 */
package com.platform.account.base.utils;

import android.content.Context;
import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;

import com.oplus.coreapp.appfeature.AppFeatureProviderUtils;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.os.OSVersionUtil;
import com.platform.account.base.utils.ui.DensityUtil;

public class TaskbarUtils {

    private static final String TAG = "TaskbarUtils";
    private static final String FEATURE_TASKBAR_ENABLE = "com.android.launcher.TASKBAR_ENABLE";
    /**
     * Limit passed to DensityUtil.dip2px; a bottom inset below the resulting pixel count gets no
     * padding.
     */
    private static final float NAVIGATION_GESTURE_TASKBAR_LIMIT = 30;

    private TaskbarUtils() {

    }

    public static void apply(Context context, View view) {
        if (!AppFeatureProviderUtils.d
                (context.getContentResolver(), FEATURE_TASKBAR_ENABLE) || view == null) {
            AccountLogUtil.e(TAG, "Taskbar Not Supported");
            return;
        }
        if (OSVersionUtil.hasR()) {
            // Bottom inset below the gesture limit is treated as no taskbar
            view.setOnApplyWindowInsetsListener((v, insets) -> {
                Insets navigation = insets
                        .getInsetsIgnoringVisibility(WindowInsets.Type.navigationBars());
                AccountLogUtil.d(TAG, "set paddingBottom:" + navigation.bottom);
                // Only the bottom padding is replaced. Example: if the limit converts to 90 px, a
                // 63 px inset gives padding 0 and a 126 px inset gives 126.
                v.setPadding(
                        v.getPaddingLeft(),
                        v.getPaddingTop(),
                        v.getPaddingRight(),
                        navigation.bottom <
                                DensityUtil.dip2px(context, NAVIGATION_GESTURE_TASKBAR_LIMIT) ?
                                0 : navigation.bottom
                );
                // Returning the insets unchanged leaves them unconsumed, so the rest of the
                // hierarchy still receives them.
                return insets;
            });
        }
    }

    public static void release(View view) {
        if (OSVersionUtil.hasR()) {
            if (view == null) {
                return;
            }
            // Clearing the listener undoes apply; padding already set by the listener is left as
            // it is.
            view.setOnApplyWindowInsetsListener(null);
        }
    }

}
