/*
 * Static helpers for activity windows. They cover the secure flag, window size without system
 * bars, a transparent navigation bar under gesture navigation, detection of embedded or magic
 * windows, the real screen size, and clearing the light status bar. addSecureFlag and
 * observeSecureFlag both skip the secure flag in debug mode or for a debuggable app.
 * observeSecureFlag hands the flag to LifecycleFlagObserver type 0, so it is set only while the
 * fragment is resumed.
 */
package com.jalrovik.ui3;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.Point;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jalrovik.app.AppInfoUtil;
import com.jalrovik.account.id.BuildInfo;
import com.jalrovik.logging.AccountLogger;
import com.jalrovik.ui2.NavigationBarUtils;
import com.platform.account.base.utils.AcScreenUtils;
import com.platform.usercenter.ac.env.AccountUrlManager;

public final class WindowUtils {

    @Deprecated
    public static void addSecureFlag(Activity activity) {
        boolean logDebug = AccountLogger.DEBUG;
        if (!AccountUrlManager.isDebugMode()) {
            String tag = AppInfoUtil.TAG;
            Boolean debuggable;
            try {
                // The FLAG_DEBUGGABLE bit is tested; if reading it throws, the app counts as not
                // debuggable and the flag is applied.
                debuggable = (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            } catch (Exception e) {
                debuggable = Boolean.FALSE;
            }
            if (!debuggable) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        }
    }

    public static void observeSecureFlag(Fragment fragment) {
        Activity activity = fragment.requireActivity();
        if (activity.getWindow() != null) {
            Window window = activity.getWindow();
            boolean logDebug = AccountLogger.DEBUG;
            if (!AccountUrlManager.isDebugMode()) {
                Context context = window.getContext();
                String tag = AppInfoUtil.TAG;
                Boolean debuggable;
                try {
                    // 2 is the value of ApplicationInfo.FLAG_DEBUGGABLE, so this is the same test
                    // as in addSecureFlag.
                    debuggable = (context.getApplicationInfo().flags & 2) != 0;
                } catch (Exception e) {
                    debuggable = Boolean.FALSE;
                }
                if (!debuggable) {
                    // Rather than setting the flag now, the observer adds it on ON_RESUME and
                    // clears it on ON_PAUSE for this fragment.
                    fragment.getLifecycle().addObserver(new LifecycleFlagObserver(0, window));
                }
            }
        }
    }

    public static int getWindowHeight(Context context) {
        int i;
        WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService("window");
        // On R and later, the height is the current window bounds minus the top and bottom
        // system-bar insets, counted even while the bars are hidden. For example, 2400 - 100 - 50
        // gives 2250. Older releases use the display metrics height instead.
        if (BuildInfo.isAtLeastR()) {
            WindowMetrics currentWindowMetrics = windowManager.getCurrentWindowMetrics();
            Insets insets = currentWindowMetrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            i = currentWindowMetrics.getBounds().height() - insets.top - insets.bottom;
        } else {
            i = context.getResources().getDisplayMetrics().heightPixels;
        }
        return i;
    }

    public static int getWindowWidth(FragmentActivity fragmentActivity) {
        int i;
        WindowManager windowManager = (WindowManager) fragmentActivity.getApplicationContext().getSystemService("window");
        // The same method as getWindowHeight, applied to width with the left and right insets.
        if (BuildInfo.isAtLeastR()) {
            WindowMetrics currentWindowMetrics = windowManager.getCurrentWindowMetrics();
            Insets insets = currentWindowMetrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            i = currentWindowMetrics.getBounds().width() - insets.left - insets.right;
        } else {
            i = fragmentActivity.getResources().getDisplayMetrics().widthPixels;
        }
        return i;
    }

    public static void setTransparentNavigationBar(Activity activity, View... viewArr) {
        // Nothing is changed unless the release is Q or later and gesture navigation is on.
        if (BuildInfo.isAtLeastQ() && NavigationBarUtils.isGestureNavigation(activity)) {
            Window window = activity.getWindow();
            if (NavigationBarUtils.isGestureNavigation(activity)) {
                int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
                // layout stable, hide navigation and layout behind it
                window.getDecorView().setSystemUiVisibility(systemUiVisibility | 0x700);
            }
            window.setNavigationBarContrastEnforced(false);
            window.setNavigationBarColor(Color.TRANSPARENT);
            // Null entries are skipped; the other views stop fitting system windows, so their
            // content can extend behind the now transparent bar.
            for (View view : viewArr) {
                if (view != null) {
                    view.setFitsSystemWindows(false);
                }
            }
            // Icon tint is reapplied because the bar background has just changed to transparent.
            NavigationBarUtils.setBarIconTint(activity, NavigationBarUtils.shouldTintIcons(activity));
        }
    }

    public static boolean isSplitOrMagicWindow(FragmentActivity fragmentActivity) {
        if (isActivityEmbedded(fragmentActivity) || isMagicWindow(fragmentActivity)) {
            return true;
        }
        return false;
    }

    public static boolean isMagicWindow(Context context) {
        // Detection is a substring match on the Configuration's toString() output.
        return context.getResources().getConfiguration().toString().contains("oplus-magic-windows");
    }

    public static boolean isContextInSplitOrMagicWindow(Context context) {
        // The context must be an Activity; any other Context throws ClassCastException here.
        return isActivityEmbedded((Activity) context) || isMagicWindow(context);
    }

    public static boolean isActivityEmbedded(Activity activity) {
        return AcScreenUtils.isMagicWindowsOS13(activity);
    }

    /** The real size of the display in pixels, system bars included. */
    public static Point getScreenSize(Context context) {
        Point size = new Point();
        WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getRealSize(size);
        return size;
    }

    public static void clearLightStatusBar(Window window) {
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for bar appearance to apply.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Only the light-status-bar bit is cleared and every other visibility bit is kept, so
        // status icons revert to light.
        int systemUiVisibility = window.getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(systemUiVisibility);
    }
}
