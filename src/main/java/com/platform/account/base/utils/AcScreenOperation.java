/*
 * Static helpers that adjust windows and layouts for different screens. They set the status bar
 * color and icon tint, size bottom sheets, fix orientation in small windows, and pad content by
 * screen width. Each helper reads the current resources or configuration at call time, so results
 * follow rotation and window resizing.
 */
package com.platform.account.base.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.annotation.ColorRes;

import com.garberex.appcompat.grid.COUIResponsiveUtils;
import com.garberex.appcompat.panel.COUIBottomSheetDialog;
import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.base.utils.os.OSVersionUtil;
import com.platform.account.res.R;

import com.jalrovik.screen.DensityUtils;

public class AcScreenOperation {

    private static String TAG = "AcScreenOperation";

    /**
     * Does nothing unless OSVersionUtil.hasL_MR1() holds. Any exception is swallowed without
     * logging.
     */
    @SuppressLint("ResourceType")
    public static void generateTintBar(Activity activity, @ColorRes int color) {
        try {
            if (!OSVersionUtil.hasL_MR1()) {
                return;
            }
            Window window = activity.getWindow();
            generateTintStatusBar(activity, window);
            if (OSVersionUtil.hasL()) {
                // A positive resource id sets that color. Zero or a negative value gives a
                // transparent status bar.
                if (color > 0) {
                    int targetColor = activity.getResources().getColor(color);
                    window.setStatusBarColor(targetColor);
                } else {
                    window.setStatusBarColor(Color.TRANSPARENT);
                }
            }
        } catch (Exception e) {
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void generateTintStatusBar(Activity activity, String color) {
        try {
            if (!OSVersionUtil.hasL_MR1()) {
                return;
            }
            Window window = activity.getWindow();
            generateTintStatusBar(activity, window);
            if (!TextUtils.isEmpty(color)) {
                window.setStatusBarColor(Color.parseColor(color));
            } else {
                window.setStatusBarColor(activity.getResources().getColor(R.color.ac_color_white));
            }
        } catch (Exception e) {
            AccountLogUtil.e(TAG, e.getMessage());
        }
    }


    /**
     * Dark or light icons are chosen from an integer resource: a value of 1 passes true and any
     * other value passes false.
     */
    private static void generateTintStatusBar(Activity activity, Window window) {
        AcScreenUtils.setStatusBarTextColor(window,
        activity.getResources().getInteger(R.integer.uc_theme_statusbar_icon_tint_boolean) == 1);
    }

    /**
     * 底部面板高度设置
     */
    public static void setPanelHeight(Context context, COUIBottomSheetDialogFragment fragment) {
        // On tall, middle or large screens the height is the screen height minus 12 dimen units.
        // For example, if the dimen resolves to 40px, padding is 80, minHeight is 480, and a
        // 2000px screen gives 1520, truncated to int. On other screens the panel is shown at
        // maximum height instead.
        if (AcScreenUtils.isLargeScreenHeight(context) && AcScreenUtils.isMiddleAndLargeScreen(context)) {
            float paddingTopAndBottom = context.getResources().getDimension(com.platform.account.res.R.dimen.ac_dimen_common_40_dp) * 2;
            float screenHeight = AcScreenUtils.getScreenDisplayHeight(context);
            float minHeight = 6 * paddingTopAndBottom;
            fragment.setHeight((int) (screenHeight - minHeight));
        } else {
            fragment.setIsShowInMaxHeight(true);
        }
    }

    // 底部面板高度设置
    public static void setPanelHeightByDialog(Context context, COUIBottomSheetDialog dialog) {
        // Same rule as setPanelHeight, applied to a dialog; the two must be kept in step.
        if (AcScreenUtils.isLargeScreenHeight(context) && AcScreenUtils.isMiddleAndLargeScreen(context)) {
            float paddingTopAndBottom = context.getResources().getDimension(com.platform.account.res.R.dimen.ac_dimen_common_40_dp) * 2;
            float screenHeight = AcScreenUtils.getScreenDisplayHeight(context);
            float minHeight = 6 * paddingTopAndBottom;
            dialog.setHeight((int) (screenHeight - minHeight));
        } else {
            dialog.setIsShowInMaxHeight(true);
        }
    }

    /**
     * 小窗的方向
     */
    public static void setScreenPortraitBySmallWindow(Activity activity) {
        // Uses the shorter side of the screen, so the decision does not depend on the current
        // orientation. For example, 2400x1080 checks 1080. A small screen locks to portrait;
        // otherwise the user's orientation preference applies.
        AccountLogUtil.i(TAG, "getRealScreenSize,0=" + DensityUtils.getScreenSize(activity)[0] + ",1=" + DensityUtils.getScreenSize(activity)[1]);
        int[] screenSize = DensityUtils.getScreenSize(activity);
        if (COUIResponsiveUtils.isSmallScreen(activity, Math.min(screenSize[0], screenSize[1]))) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        }
    }

    public static void setViewWidthAutoPadding(Context context, View rootView) {
        // Returns without touching the view when the context, resources or configuration is
        // missing; rootView itself is not null-checked.
        if (context == null || context.getResources() == null ||
                context.getResources().getConfiguration() == null) {
            return;
        }
        Resources resources = context.getResources();
        int widthDp = context.getResources().getConfiguration().screenWidthDp;
        AccountLogUtil.i("setViewWidthAutoPadding----" + widthDp);
        // Widths of 480dp or less always get zero padding.
        if (widthDp <= 480) {
            rootView.setPadding(0, 0, 0, 0);
            return;
        }


        // Side padding applies only on a pad or an unfolded screen, and not in the OS 13 magic
        // window mode. Every other case is reset to zero, so stale padding from an earlier
        // configuration is cleared.
        if (!AcScreenUtils.isMagicWindowsForOS13(context)
                && (DeviceUtil.isPad() || AcScreenUtils.isScreenUnfold(context))) {
            int padding = 0;
            if (resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                AccountLogUtil.i("AcScreenUtils", "ORIENTATION_PORTRAIT");
                // getDimension returns pixels as a float, and the cast truncates it. Top and
                // bottom padding are always zero.
                padding = (int) (resources.getDimension(R.dimen.ac_dimen_common_86_dp));
                rootView.setPadding(padding, 0, padding, 0);
            } else {
                AccountLogUtil.i("AcScreenUtils", "ORIENTATION_landscape");
                // In landscape, a pad gets the wider 186dp side padding, and an unfolded non-pad
                // screen keeps 86dp.
                padding = DeviceUtil.isPad()
                        ? (int) (resources.getDimension(R.dimen.ac_dimen_common_186_dp))
                        : (int) (resources.getDimension(R.dimen.ac_dimen_common_86_dp));
                rootView.setPadding(padding, 0, padding, 0);
            }
        } else {
            rootView.setPadding(0, 0, 0, 0);
        }
    }
}
