/*
 * Pads a view's bottom edge by the navigation bar inset when the taskbar feature is enabled, and
 * removes that inset listener again on release.
 */
package com.platform.account.webview.util;

import com.platform.account.base.utils.os.OSVersionUtil;
import android.content.Context;
import com.platform.account.base.log.AccountLogUtil;
import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;

import com.oplus.coreapp.appfeature.AppFeatureProviderUtils;

public class TaskbarUtils {

    private static final String FEATURE_TASKBAR_ENABLE = "com.android.launcher.TASKBAR_ENABLE";

    private static final String TAG = "TaskbarUtils";

    private TaskbarUtils() {
    }

    public static void apply(Context context, View view) {
        // The feature check runs before the null-view check, so context must never be null.
        if (!AppFeatureProviderUtils.d(context.getContentResolver(), FEATURE_TASKBAR_ENABLE) || view == null) {
            AccountLogUtil.e(TAG, "Taskbar Not Supported");
            return;
        }
        // Below Android R no listener is installed, and release likewise does nothing there.
        if (OSVersionUtil.hasR()) {
            view.setOnApplyWindowInsetsListener((v, insets) -> {
                Insets inset = insets.getInsetsIgnoringVisibility(WindowInsets.Type.navigationBars());
                AccountLogUtil.d(TAG, "set paddingBottom:" + inset.bottom);
                v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(),
                        inset.bottom < DensityUtil.dp2px(context, 30) ? 0 : inset.bottom);
                return insets;
            });
        }
    }

    public static void release(View view) {
        if (OSVersionUtil.hasR() && view != null) {
            view.setOnApplyWindowInsetsListener(null);
        }
    }

}
