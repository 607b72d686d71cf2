/*
 * Static helpers that adapt Android windows to the device's navigation mode, screen size and
 * system bars. Gesture navigation is detected from a secure setting, and that result gates the
 * immersive layout flags, the transparent navigation bar and the status-bar padding the page
 * helpers apply. Status-bar icon colour is set by toggling bits in the decor view's system UI
 * visibility, and screenshot blocking follows a lifecycle. The size and fold checks read
 * density-independent width and height, a device-type code, a fold-mode string or window metrics,
 * and the window-metrics path differs on Android R and above.
 */
package com.platform.account.base.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.Point;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;

import androidx.activity.ComponentActivity;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.window.embedding.SplitController;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.base.utils.os.OSVersionUtil;
import com.platform.account.base.utils.ui.DensityUtil;
import com.platform.account.base.utils.ui.NavigationBarUtils;

import com.jalrovik.device.DeviceTypeUtils;

/**
 * 屏幕类工具
 */
public class AcScreenUtils {

    /**
     * Log tag passed to AccountLogUtil by isScreenOn and the real-size getters.
     */
    private static final String TAG = "AcScreenUtils";
    private static final String NAVIGATION_MODE = "navigation_mode"; // Android 12+ 的查询手机手势导航模式的key
    private static final String KEY_NAV_STATE = "hide_navigationbar_enable"; // Android 11- 的查询手机手势导航模式的key;
    // NAV_STATE_SWIPE_UP_GESTURE表示: 向上滑视为激活Home的下部区域 ,视为手势导航模式
    private static final int NAV_STATE_SWIPE_UP_GESTURE = 2;
    // NAV_STATE_SWIPE_SIDE_GESTURE表示:侧边滑视为激活Home的下部区域，故视为手势导航模式
    private static final int NAV_STATE_SWIPE_SIDE_GESTURE = 3;
    private static final int FULLY_GESTURAL = 2; // 全面屏手势 fully gestural
    /**
     * Bit that setStatusBarTextColor and the Window-only status bar methods set or clear in place
     * of SYSTEM_UI_FLAG_LIGHT_STATUS_BAR when the OS is older than M.
     */
    private static final int SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT = 16;

    /**
     * Fold-mode value that isScreenUnfold treats as unfolded.
     */
    private static final String SCREEN_UNFOLD = "1";
    /**
     * Height threshold in dp used by isLargeScreenHeight.
     */
    private static final int LARGE_SCREEN_HEIGHT = 800;
    /**
     * Width threshold in dp. Widths below it are small in isSmallScreenWidth, and widths at or
     * above it count as middle or large in isMiddleAndLargeScreen, so exactly one of the two is
     * true for any width.
     */
    private static final int LARGE_SCREEN_SW_VALUE = 480;

    private AcScreenUtils() {
    }

    /**
     * Only in gesture mode, as read by this class's isGestureNavMode, the optional top view gets a
     * top padding equal to the status bar height, and each given view stops fitting system windows
     * so the content can draw under the bars. In other navigation modes nothing is changed.
     */
    public static void activityContainMultiFragmentPage(@NonNull Context context,
            @Nullable View topContainView, @NonNull View... view) {
        if (isGestureNavMode(context)) {
            if (topContainView != null) {
                topContainView.setPadding(0, NavigationBarUtils.getStatusBarHeight(),
                        0, 0);
            }
            for (View itemView : view) {
                itemView.setFitsSystemWindows(false);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.R)
    private static void addStatusBarHeightToPage(@NonNull Context context, @NonNull View view) {
        // The padding is applied when insets arrive, because the status bar height is only known
        // from them. Left, right and bottom padding are reset to 0. Example: paddingTop 16 and a
        // status bar inset of 80 give paddingTop 96.
        view.setOnApplyWindowInsetsListener((v, insets) -> {
            if (NavigationBarUtils.isGestureNavMode(context)) {
                int statusBarHeight = insets.getInsets
                        (WindowInsets.Type.statusBars()).top;
                v.setPadding(0, v.getPaddingTop() + statusBarHeight, 0, 0);
                // Removing the listener after the first gesture-mode pass stops later inset
                // dispatches from adding the height again. When the mode is not gestural, the
                // listener stays and checks again on the next dispatch.
                view.setOnApplyWindowInsetsListener(null);
            }
            return insets;
        });
    }

    /**
     * 在被嵌套跳转的页面：
     * 此处主要用于设置状态栏适配，仅限嵌套RecyclerView,NestedScrollView页面
     * 结构一： 圆角布局
     * <p>
     * F ------ 根布局
     * T ------一级布局
     * F ------二级布局
     * T ------三级布局
     * F ------四级布局
     * F ------五级布局，此布局需要设置paddingTop，实现状态栏适配，可并去掉所有意图扣底背景色
     * <p>
     * 结构二：非圆角布局
     * <p>
     * F ------ 根布局，此布局需要设置paddingTop，实现状态栏适配,本身有背景色
     * T ------一级布局
     * F ------二级布局
     * T ------三级布局
     * F ------四级布局
     * F ------五级布局
     */
    public static void scrollPageNeedStatusBarPadding(@NonNull Activity activity,
            @NonNull View capsuleNext, @NonNull View... view) {
        // isNeedAdapterNavigation requires Android S, which also satisfies the API R requirement
        // of addStatusBarHeightToPage.
        if (isNeedAdapterNavigation(activity)) {
            immerseNavigation(activity);
            addStatusBarHeightToPage(activity, capsuleNext);
            for (View itemView : view) {
                if (itemView != null) {
                    itemView.setFitsSystemWindows(false);
                }
            }
            // 状态栏文字颜色设置为黑色
            NavigationBarUtils.setStatusBarTextColor(activity);
        }
    }

    /**
     * 在不被嵌套跳转的页面：
     * 此处主要用于设置状态栏适配，仅限以下情况：
     * 除RecyclerView,NestedScrollView等其他嵌套会自动都可以带滑动的页面
     * 例如：简单跳转页面、DialogREsultOptions、Fragment等非嵌套滚动页面
     */
    public static void scrollPageNoNeedPadding(@NonNull Activity activity, @Nullable View... view) {
        if (isNeedAdapterNavigation(activity)) {
            immerseNavigation(activity);
            // The varargs array itself may be null here, unlike in scrollPageNeedStatusBarPadding,
            // so both the array and each element are checked.
            if (view != null) {
                for (View itemView : view) {
                    if (itemView != null) {
                        itemView.setFitsSystemWindows(false);
                    }
                }
            }
            // 状态栏文字颜色设置为黑色
            NavigationBarUtils.setStatusBarTextColor(activity);
        }
    }

    /**
     * 导航栏颜色设置为白色
     */
    public static void unScrollPage(@NonNull Activity activity) {
        // -1 as a ColorInt is 0xFFFFFFFF, which is opaque white.
        unScrollPage(activity, -1);
    }

    /**
     * Android S 及以上版本，设置导航栏颜色
     */
    public static void unScrollPage(@NonNull Activity activity, @ColorInt int color) {
        if (OSVersionUtil.hasS()) {
            tintNavigationColor(activity, color);
        }
    }

    public static int getBottomAlertDialogWindowGravity(@NonNull Context context, @Nullable View view) {
        // Widths of 480dp or more get START|TOP gravity when an anchor view is given, and CENTER
        // otherwise. Narrower screens always get BOTTOM, and the view is not looked at.
        if (AcScreenUtils.isMiddleAndLargeScreen(context)) {
            if (view != null) {
                return Gravity.START | Gravity.TOP;
            } else {
                return Gravity.CENTER;
            }
        } else {
            return Gravity.BOTTOM;
        }
    }

    /**
     * 设置导航栏颜色
     */
    public static void tintNavigationColor(@NonNull Activity activity, @ColorInt int color) {
        if (OSVersionUtil.hasL_MR1()) {
            Window window = activity.getWindow();
            // setNavigationBarColor only takes effect when the window draws the system bar
            // backgrounds, so the flag is added first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(color);
        }
    }

    /**
     * 根据深浅色模式设置状态栏图标颜色
     */
    public static void toStatusBarDark(@NonNull Window window, @NonNull Context context) {
        if (!OSVersionUtil.hasL_MR1()) {
            return;
        }
        // Reads the dark/light status from NavigationBarUtils and passes it straight on as the
        // isDark argument of setStatusBarTextColor.
        boolean isDarkMode = NavigationBarUtils.getDarkLightStatus(context);
        setStatusBarTextColor(window, isDarkMode);
    }

    /**
     * 根据深浅色模式设置状态栏图标颜色
     */
    public static void toStatusBarLight(@NonNull Window window, @NonNull Context context) {
        if (!OSVersionUtil.hasL_MR1()) {
            return;
        }
        // Follows the same path as toStatusBarDark(Window, Context): the dark/light status is
        // passed as isDark.
        boolean isDarkMode = NavigationBarUtils.getDarkLightStatus(context);
        setStatusBarTextColor(window, isDarkMode);
    }

    /**
     * 状态栏图标设置为深色
     */
    public static void toStatusBarDark(@NonNull Window window) {
        if (!OSVersionUtil.hasM()) {
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Reads the current flags and ORs in one bit, so the flags set by immerseNavigation and
        // other code are kept.
        int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
        // On Android M and later the standard light status bar flag is used; below that the custom
        // tint bit is set instead.
        if (OSVersionUtil.hasM()) {
            systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            systemUiVisibility |= SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT;
        }
        window.getDecorView().setSystemUiVisibility(systemUiVisibility);
    }

    /**
     * 状态栏图标设置为浅色
     */
    public static void toStatusBarLight(@NonNull Window window) {
        if (!OSVersionUtil.hasM()) {
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
        if (OSVersionUtil.hasM()) {
            // Clears only the light-status bit and leaves the layout flags in place.
            systemUiVisibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            systemUiVisibility &= ~SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT;
        }
        window.getDecorView().setSystemUiVisibility(systemUiVisibility);
    }

    public static void disableScreenshots(@NonNull ComponentActivity activity) {
        // Uses the activity as the lifecycle owner, so the secure flag follows the activity's
        // resume and pause.
        if (activity.getWindow() != null) {
            disableScreenshots(activity, activity.getWindow());
        }
    }

    public static void disableScreenshots(@NonNull Fragment fragment) {
        // requireActivity throws if the fragment is not attached, so call this once it has an
        // activity. The fragment's own lifecycle drives the flag.
        Activity activity = fragment.requireActivity();
        if (activity.getWindow() != null) {
            disableScreenshots(fragment, activity.getWindow());
        }
    }

    public static void disableScreenshots(@NonNull LifecycleOwner lifecycleOwner,
            @NonNull Window window) {
        // Screenshots are blocked only when debug logging is off and the APK is not a debug build.
        // Each call registers a new observer. Repeated calls add and clear the same flag, so the
        // result stays the same.
        if (!AccountLogUtil.enableDebug() && !AppInfoUtil.isApkInDebug(window.getContext())) {
            //禁止截屏
            lifecycleOwner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                // The flag is set on resume and cleared on pause, so the window is secure only
                // while it is in the foreground.
                if (Lifecycle.Event.ON_RESUME == event) {
                    // Activity在前台的时候防截屏
                    window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                } else if (Lifecycle.Event.ON_PAUSE == event) {
                    // Activity退到后台时，允许截屏
                    window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                }
            });
        }
    }

    @Deprecated
    public static void setDisableScreenShot(@NonNull Activity activity) {
        // Unlike disableScreenshots, this sets FLAG_SECURE once and nothing clears it again until
        // setAllowScreenShot is called.
        if (!AccountLogUtil.enableDebug() && !AppInfoUtil.isApkInDebug(activity)) {
            //禁止截屏
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    @Deprecated
    public static void setAllowScreenShot(@NonNull Activity activity) {
        //允许截屏
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * 消除全面屏痛点
     * 1.适配沉浸后的 底部导航栏高度
     * 2.底部导航栏颜色变透明
     */

    public static void immerseNavigation(@NonNull Activity activity) {
        Window window = activity.getWindow();
        // In gesture mode the content is laid out under the status and navigation bars.
        // LAYOUT_STABLE keeps the insets the same when the bars show or hide.
        if (isGestureNavMode(activity)) {
            int flag = window.getDecorView().getSystemUiVisibility();
            flag |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            flag |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            flag |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.getDecorView().setSystemUiVisibility(flag);
        }
        if (OSVersionUtil.hasQ()) {
            // From Android Q the system may draw a contrast scrim behind the navigation bar.
            // Turning it off lets the transparent colour below show through.
            window.setNavigationBarContrastEnforced(false);
        }
        // The navigation bar is made transparent in every navigation mode, not only in gesture
        // mode.
        window.setNavigationBarColor(Color.TRANSPARENT);
    }

    public static boolean isScreenOn(Context context) {
        // Any exception, including a null service, is logged and reported as screen off.
        try {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            return powerManager.isInteractive();
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "isScreenOn error.");
            return false;

        }


    }


    /**
     * 判断是否手势模式
     *
     * @return boolean 是否手势
     */
    public static boolean isGestureNavMode(@NonNull Context context) {
        boolean isGesture = false;
        ContentResolver contentResolver = context.getContentResolver();
        if (OSVersionUtil.hasS()) {
            // A missing setting reads as 0, which counts as non-gesture. On S and above only the
            // value FULLY_GESTURAL counts.
            int currentNavyBarMode = Settings.Secure.getInt(contentResolver, NAVIGATION_MODE, 0);
            isGesture = (currentNavyBarMode == FULLY_GESTURAL);
        } else {
            // hide_navigationbar_enable 共存在4个值 , 数值具体含义可以参看源码ENUM: EnableNavigationbarState类
            // 定义在 OPlusScreenUtils
            int currentNavyBarState = Settings.Secure.getInt(contentResolver, KEY_NAV_STATE, 0);
            // Below S, either of two states of the older key counts as gesture mode, swipe-up or
            // side-swipe.
            isGesture = ((currentNavyBarState == NAV_STATE_SWIPE_UP_GESTURE) ||
                    (currentNavyBarState == NAV_STATE_SWIPE_SIDE_GESTURE));
        }

        return isGesture;
    }

    public static boolean isNeedAdapterNavigation(@NonNull Context context) {
        // True only on Android S or later with gesture navigation. The page helpers use this to
        // decide whether to change anything.
        return OSVersionUtil.hasS() && isGestureNavMode(context);
    }

    /**
     * 大屏判断条件，可以通过返回值设置view通用效果，即加载时的白板和移除白板，dialog的大小等
     *
     * @return true or false
     */
    public static boolean isLargeScreen(@NonNull Context context) {
        // Compares the code from the device-type helper with a fixed value. isNormalScreen,
        // isSmallScreen and isMiddleScreen test other values of the same code.
        return 3 == DeviceTypeUtils.getDeviceType(context);
    }

    public static boolean isLargeScreenHeight(@NonNull Context context) {
        return DensityUtil.getScreenHeightDp(context) >= LARGE_SCREEN_HEIGHT;
    }

    public static boolean isScreenUnfold(@NonNull Context context) {
        // Putting the constant first in equals makes a null fold mode return false.
        String mode = DeviceUtil.getFoldMode(context);
        return SCREEN_UNFOLD.equals(mode);
    }

    public static boolean isNormalScreen(@NonNull Context context) {
        return 1 == DeviceTypeUtils.getDeviceType(context);
    }

    public static boolean isSmallScreen(@NonNull Context context) {
        return 0 == DeviceTypeUtils.getDeviceType(context);
    }

    public static boolean isSmallScreenWidth(@NonNull Context context) {
        return DensityUtil.getScreenWidthDp(context) < LARGE_SCREEN_SW_VALUE;
    }

    public static boolean isMiddleScreen(@NonNull Context context) {
        return 2 == DeviceTypeUtils.getDeviceType(context);
    }

    public static boolean isMiddleAndLargeScreen(@NonNull Context context) {
        // Uses the current width in dp, not the device-type code, so a large device in a narrow
        // window returns false.
        return DensityUtil.getScreenWidthDp(context) >= LARGE_SCREEN_SW_VALUE;
    }

    public static int getScreenDisplayHeight(@NonNull Context context) {
        WindowManager wm = (WindowManager) context.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        int windowHeight;
        // On R and above, system bar insets are subtracted from the current window bounds,
        // ignoring whether the bars are visible. Example: a height of 2400 with a top inset of 100
        // and a bottom inset of 60 gives 2240. Below R, the display metrics height is returned as
        // it is.
        if (OSVersionUtil.hasR()) {
            final WindowMetrics windowMetrics = wm.getCurrentWindowMetrics();
            Insets insets = windowMetrics.getWindowInsets().getInsetsIgnoringVisibility(
                    WindowInsets.Type.systemBars());
            windowHeight = windowMetrics.getBounds().height()
                    - insets.top
                    - insets.bottom;
        } else {
            windowHeight = context.getResources().getDisplayMetrics().heightPixels;
        }
        return windowHeight;
    }

    public static int getScreenDisplayWidth(@NonNull Context context) {
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        int windowWidth;
        if (OSVersionUtil.hasR()) {
            final WindowMetrics windowMetrics = wm.getCurrentWindowMetrics();
            Insets insets = windowMetrics.getWindowInsets()
                    .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            // Left and right insets are subtracted in the same way as the height. For example, a
            // width of 1080 with no side insets stays 1080.
            windowWidth = windowMetrics.getBounds().width() - insets.left
                    - insets.right;
        } else {
            windowWidth = context.getResources().getDisplayMetrics().widthPixels;
        }
        return windowWidth;
    }

    public static boolean isMagicWindowsForOS13(@NonNull Context context) {
        // The context is cast to Activity, so passing any other Context throws ClassCastException.
        return isMagicWindowsOS13((Activity) context) || isMagicWindows(context);
    }

    public static boolean isMagicWindowsOS13(@NonNull Activity activity) {
        try {
            // All lookups go through reflection. A missing extensions class, a missing method or a
            // null result falls into the catch and gives false.
            SplitController splitController = SplitController.getInstance();
            // androidx.window 1.0.0 has no isActivityEmbedded; ask the device's window extensions as later versions do.
            Object extensions = Class.forName("androidx.window.extensions.WindowExtensionsProvider").getMethod("getWindowExtensions").invoke(null);
            Object embedding = extensions.getClass().getMethod("getActivityEmbeddingComponent").invoke(extensions);
            // Embedding counts only when split is supported and the window extensions report this
            // activity as embedded.
            return splitController.isSplitSupported() && (Boolean) embedding.getClass().getMethod("isActivityEmbedded", Activity.class).invoke(embedding, activity);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isActivityEmbedded(@NonNull Activity activity) {
        return isMagicWindowsOS13(activity) || isMagicWindows(activity);
    }

    public static boolean isMagicWindows(@NonNull Context context) {
        Configuration config = context.getResources().getConfiguration();
        // Detects the mode by searching the configuration's text form for a marker. Nothing is
        // parsed, so the result depends on how toString formats the configuration.
        return config.toString().contains("oplus-magic-windows");
    }

    public static boolean isScreenPortrait(@NonNull Context context) {
        Configuration mConfiguration = context.getResources().getConfiguration();
        return mConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * 获取状态栏高度
     *
     * @param context 上下文对象
     * @return 状态栏高度
     */
    public static int getStatusBarHeight(@NonNull Context context) {
        Resources resources = context.getResources();
        // Looks up the platform's status bar dimension by name. If the resource is missing, the id
        // is 0 and the method returns 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 获取真实的屏幕高度
     */
    public static int getRealScreenHeight(@NonNull Context context) {
        WindowManager windowManager = (WindowManager) context.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);

        int realScreenHeight;
        if (OSVersionUtil.hasR()) {
            // Maximum window metrics include the system bars, unlike getScreenDisplayHeight. On
            // older versions getRealSize gives the same full display size.
            realScreenHeight = windowManager.getMaximumWindowMetrics().getBounds().height();
        } else {
            Point point = new Point();
            windowManager.getDefaultDisplay().getRealSize(point);
            realScreenHeight = point.y;
        }

        AccountLogUtil.d(TAG, "realScreenHeight = " + realScreenHeight);

        return realScreenHeight;
    }

    public static int getRealScreenWidth(@NonNull Context context) {
        WindowManager windowManager = (WindowManager) context.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);

        int realScreenWidth;
        if (OSVersionUtil.hasR()) {
            // The width is taken from the same source as getRealScreenHeight, so both describe the
            // full display including the bars.
            realScreenWidth = windowManager.getMaximumWindowMetrics().getBounds().width();
        } else {
            Point point = new Point();
            windowManager.getDefaultDisplay().getRealSize(point);
            realScreenWidth = point.x;
        }
        AccountLogUtil.d(TAG, "realScreenWidth = " + realScreenWidth);
        return realScreenWidth;
    }

    /**
     * 修改状态栏颜色
     *
     * @param isDark 是否把状态栏字体及图标颜色设置为深色
     */
    public static void setStatusBarTextColor(@NonNull Window window, boolean isDark) {
        // Nothing is changed below L_MR1. Above it, the current flags are read so that only the
        // status-bar colour bit changes.
        if (OSVersionUtil.hasL_MR1()) {
            int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
            if (OSVersionUtil.hasL()) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
            if (OSVersionUtil.hasM()) {
                //设置状态栏黑色字体
                if (isDark) {
                    systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    systemUiVisibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;

                }
            } else if (OSVersionUtil.hasKitKat()) {
                // Before M the custom tint bit plays the same role, set for dark and cleared for
                // light.
                if (isDark) {
                    systemUiVisibility |= SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT;
                } else {
                    systemUiVisibility &= ~SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT;
                }

            }
            // The combined flags are written back in one call, after the colour bit has been
            // chosen.
            window.getDecorView().setSystemUiVisibility(systemUiVisibility);

        }
    }
}
