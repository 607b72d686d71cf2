package com.jalrovik.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.platform.account.base.utils.AcScreenUtils;
import com.platform.account.base.utils.ui.NavigationBarUtils;

/**
 * Immersive system bars for the account pages: on Android 12 and later with gesture navigation
 * the pages draw under transparent status and navigation bars and pad their content themselves.
 */
public final class SystemBarUtil {

    private SystemBarUtil() {
    }

    /** The system bars can be given a color (Android 5.0 and later). */
    public static boolean shouldColorSystemBars() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** Whether pages draw under the system bars (Android 12 and later with gesture navigation). */
    public static boolean isImmersionEnabled(Context context) {
        return context != null && AcScreenUtils.isNeedAdapterNavigation(context);
    }

    /** Makes the status and navigation bars transparent so the page draws under them. */
    public static void setTransparentSystemBars(Activity activity) {
        if (activity == null || !isImmersionEnabled(activity)) {
            return;
        }
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(Color.TRANSPARENT);
        NavigationBarUtils.immerseNavigation(activity, Color.TRANSPARENT);
    }

    /**
     * Moves the anchor view below the status bar by adding the bar height to its top padding,
     * while the page draws under the bar.
     */
    public static void applyStatusBarPadding(Activity activity, View anchorView) {
        if (anchorView == null || !isImmersionEnabled(activity)) {
            return;
        }
        anchorView.setPadding(anchorView.getPaddingLeft(),
                anchorView.getPaddingTop() + NavigationBarUtils.getStatusBarHeight(),
                anchorView.getPaddingRight(), anchorView.getPaddingBottom());
    }

    /**
     * For pages that do not scroll: the window background shows through a transparent status
     * bar. A drawable id of -1 keeps the current window background.
     */
    public static void setStatusBarBackground(Activity activity, int drawableId) {
        if (activity == null || !isImmersionEnabled(activity)) {
            return;
        }
        setTransparentSystemBars(activity);
        if (drawableId != -1) {
            activity.getWindow().setBackgroundDrawableResource(drawableId);
        }
    }
}
