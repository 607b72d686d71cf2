/*
 * Sets a view's bottom padding from the navigation state each time insets are applied. An insets
 * listener picks the smaller 24 dp padding when the taskbar counts as open, when gesture
 * navigation is off or when the guide bar is hidden, and the larger 40 dp padding when the gesture
 * guide bar is shown. setPaddingBottom installs the listener, and release removes it.
 */
package com.platform.account.base.utils;

import android.content.Context;
import android.view.View;
import android.view.WindowInsets;

import com.oplus.coreapp.appfeature.AppFeatureProviderUtils;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.os.OSVersionUtil;
import com.platform.account.base.utils.ui.DensityUtil;
import com.platform.account.base.utils.ui.NavigationBarUtils;
import com.platform.account.res.R;

/**
 * @desc 判断手势导航条是否显示的工具类，并且使用独立的方法处理三种情况：无手势导航、手势导航并且隐藏手势导航条、手势导航并且显示手势导航条
 */
public class BottomViewHeightUtil {

    private static final String TAG = "BottomViewHeightUtil";
    private static final String FEATURE_TASKBAR_ENABLE = "com.android.launcher.TASKBAR_ENABLE";
    /**
     * 导航栏高度阈值（dp），达到此高度视为开启了任务栏
     */
    private static final float NAVIGATION_GESTURE_TASKBAR_LIMIT = 30;

    /**
     * Shown only in gesture mode with the guide bar not hidden.
     */
    private static boolean isGuideBarShow(Context context) {
        return NavigationBarUtils.isGestureNavMode(context) && !NavigationBarUtils.isGuideBarHidden(context);
    }

    /**
     * True only when the feature check passes, the device runs Android R or later, and the bottom
     * navigation inset reaches the 30 dp threshold converted to pixels.
     */
    private static boolean isOpenTaskbar(Context context, WindowInsets windowInsets) {
        if (!(AppFeatureProviderUtils.d(context.getContentResolver(), FEATURE_TASKBAR_ENABLE))) {
            return false;
        }

        if (!OSVersionUtil.hasR()) {
            return false;
        }

        int limitHeight = DensityUtil.dip2px(context, NAVIGATION_GESTURE_TASKBAR_LIMIT);
        // The inset is read ignoring visibility, so a temporarily hidden bar still counts toward
        // the threshold.
        return windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.navigationBars()).bottom >= limitHeight;
    }

    public static void setPaddingBottom(Context context, View rootView) {
        if (rootView == null) {
            AccountLogUtil.e(TAG, "BottomViewHeightUtil rootView == null");
            return;
        }
        // The padding is recomputed on every inset dispatch, and the listener replaces any earlier
        // one set on the view; a null view is logged and ignored.
        rootView.setOnApplyWindowInsetsListener((v, windowInsets) -> {
            int navigationHeightPx;

            if (isOpenTaskbar(context, windowInsets) || !isGuideBarShow(context)) {
                // 开启任务栏、没有手势导航，或隐藏手势导航条
                navigationHeightPx = v.getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_24_dp);
            } else {
                // 显示手势导航条
                navigationHeightPx = v.getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_40_dp);
            }
            // Start, top and end padding are kept; only the bottom padding is replaced, so
            // repeated dispatches do not accumulate.
            v.setPaddingRelative(v.getPaddingStart(), v.getPaddingTop(), v.getPaddingEnd(), navigationHeightPx);
            return windowInsets;
        });
    }

    /**
     * Removes the inset listener, so the bottom padding is no longer recomputed; a null view is
     * ignored.
     */
    public static void release(View rootView) {
        if (rootView != null) {
            rootView.setOnApplyWindowInsetsListener(null);
        }
    }
}
