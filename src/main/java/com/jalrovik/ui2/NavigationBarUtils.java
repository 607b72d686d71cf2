/*
 * Static helpers for drawing behind the system bars: inset padding on a view, a transparent status
 * bar, night-mode detection, status bar height, and reading the navigation-gesture settings from
 * Settings.Secure. The icon-tint helpers rewrite system UI visibility flags, and order matters:
 * makeStatusBarTransparent replaces all flags, while setLightStatusBar and setBarIconTint change
 * single bits, so the transparent call must come first or it wipes a light-icon setting.
 */
package com.jalrovik.ui2;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jalrovik.account.id.BuildInfo;
import com.jalrovik.log.Logger2;
import androidx.core.view.ViewCompat;

public final class NavigationBarUtils {
    /**
     * view 边衬
     */
    public static void applyPaddingInsets(View view, boolean statusBarPaddingTop){
        if (view == null){
            return;
        }
        //원본 Padding 값
        int originPaddingStart = view.getPaddingStart();
        // Start and end are read instead of left and right so the stored padding follows the
        // layout direction; capturing it now gives the listener the values from before any insets
        // arrive.
        int originPaddingTop = view.getPaddingTop();
        int originPaddingEnd = view.getPaddingEnd();
        int originPaddingBottom = view.getPaddingBottom();
        // ViewCompat keeps a single insets listener per view, so a second call on the same view
        // replaces the first.
        ViewCompat.setOnApplyWindowInsetsListener(view, new PaddingInsetsListener(statusBarPaddingTop, view, originPaddingStart, originPaddingTop, originPaddingEnd, originPaddingBottom));
    }

    public static void makeStatusBarTransparent(Activity activity){
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // This assigns the whole flag set instead of OR-ing into it, clearing bits such as
        // LIGHT_STATUS_BAR that were set before.
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 현재 구성이 라이트 모드(UI_MODE_NIGHT_NO)인지 측정
     * @param context 앱 컨텍스트
     * @return true：Non-Night Mode False：otherwise
     */
    public static boolean isLightMode(Context context) {
        if (context == null) {
            return false;
        } else {
            // Only UI_MODE_NIGHT_NO counts as light; an undefined night mode, like a null context,
            // returns false.
            return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO;
        }
    }

    /**
     * 현재 기기 상태 표시줄 높이 가져오기
     */
    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        // Looks up the framework dimen in system resources, not the app's; if the name cannot be
        // resolved, getIdentifier gives 0 and getDimensionPixelSize throws
        // Resources.NotFoundException.
        return resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"));
    }

    /**
     * 전체 화면 제스처 사용 여부
     * @param context 컨텍스트
     * @return true 전체 화면 제스처 사용
     */
    public static boolean isFullScreenGestureEnabled(Context context){
        ContentResolver cr = context.getContentResolver();
        //true： Full Screen Gesture  false：Full Screen Gesture is not normal
        if (BuildInfo.isNavigationModeSupported()){
            // A missing setting reads as 0, so devices that never wrote it report no gesture
            // navigation.
            return Settings.Secure.getInt(cr,
                    "navigation_mode", 0) == 2;
        }else {
            return Settings.Secure.getInt(cr,
                    "hide_navigationbar_enable", 0) == 2
                    ||Settings.Secure.getInt(cr,
                    "hide_navigationbar_enable", 0) == 3;
        }
    }

    /**
     * 제스처 바 숨김 여부
     * @return Whether the gesture bar is gone true:gone false: visible
     */
    public static boolean isGuideBarHidden(Context context){
        try {
            ContentResolver cr = context.getContentResolver();
            // The setting read depends on navigation-mode support. Example: without that support
            // and hide_navigationbar_enable = 3, the first branch is skipped and
            // gesture_side_hide_bar_prevention_enable is read; only the value 2 without support
            // reads hide_gesture_bar_enable. Both keys default to 1, so an unwritten setting means
            // hidden.
            int navigationType = BuildInfo.isNavigationModeSupported() ? Settings.Secure.getInt(cr,
                    "navigation_mode", 0) : Settings.Secure.getInt(cr,
                    "hide_navigationbar_enable", 0);
            //Full-screen gesture on a system without "navigation_mode"
            if (navigationType == 2 && !BuildInfo.isNavigationModeSupported()){
                //"hide_gesture_bar_enable", 1 hidden
                return Settings.Secure.getInt(cr,
                        "hide_gesture_bar_enable", 1) == 1;
            }else {
                //"gesture_side_hide_bar_prevention_enable", 1 hidden
                return Settings.Secure.getInt(cr,
                        "gesture_side_hide_bar_prevention_enable", 1) == 1;
            }
        } catch (Throwable throwable) {
            Logger2.error("NavigationBarUtils", "isGuideBarHidden error!" + throwable.getMessage());
            // Any failure, including a null context, is logged and reported as hidden.
            return true;
        }
    }

    /**
     * 상태 표시줄 텍스트 더 어둡게 하기
     */
    public static void setLightStatusBar(Activity activity, boolean enable) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        // Reads the current flags and flips only the light-status-bar bit, so layout flags set
        // earlier survive; for example LAYOUT_FULLSCREEN | LAYOUT_STABLE with enable=false stays
        // exactly as it was.
        int systemUI = window.getDecorView().getSystemUiVisibility();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (enable) {
            systemUI |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            systemUI &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(systemUI);
    }
    public static boolean isGestureNavigation(Context context) {
        return isFullScreenGestureEnabled(context);
    }

    public static boolean isNavigationBarHidden(Context context) {
        return isGuideBarHidden(context);
    }

    /** Dark status and navigation bar icons in light mode. */
    public static boolean shouldTintIcons(Activity activity) {
        // A light configuration asks for dark icons; a null activity gives false, so no tint.
        return isLightMode(activity);
    }

    /** Tints (darkens) the status bar and navigation bar icons, or clears the tint. */
    public static void setBarIconTint(Activity activity, boolean tint) {
        setLightStatusBar(activity, tint);
        View decorView = activity.getWindow().getDecorView();
        // Read after setLightStatusBar so these flags already include its change; reading them
        // first and writing them back here would undo the status bar bit.
        int systemUI = decorView.getSystemUiVisibility();
        decorView.setSystemUiVisibility(tint ? systemUI | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                : systemUI & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
    }
}
