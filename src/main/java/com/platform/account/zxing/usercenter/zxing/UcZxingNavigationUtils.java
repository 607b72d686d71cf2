/*
 * Makes the scan page draw edge to edge only when hasS is true and gesture navigation is on. In
 * that case scrollPageNoNeedPadding makes the navigation bar transparent and turns off
 * fitsSystemWindows on the given views so they get no inset padding. It then picks dark or light
 * status-bar text from NavigationBarUtils. In every other case it changes nothing.
 */
package com.platform.account.zxing.usercenter.zxing;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.platform.account.base.utils.AcScreenUtils;
import com.platform.account.base.utils.os.OSVersionUtil;
import com.platform.account.base.utils.ui.NavigationBarUtils;

/**
 * @describe: 扫一扫页面适配全面屏相关工具类
 */
public class UcZxingNavigationUtils {
    /**
     * Custom visibility bit that marks dark status-bar text on the path where hasM is false.
     */
    private final static int SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT = 0x00000010;

    private UcZxingNavigationUtils() {
    }

    /**
     * 是否适配状态栏和导航条
     */
    public static boolean isNeedAdapterNavigation(Context context) {
        return OSVersionUtil.hasS() && AcScreenUtils.isGestureNavMode(context);
    }
    /**
     * 沉浸式状态栏和导航栏
     **/
    public static void scrollPageNoNeedPadding(Activity activity,View... views) {
        if (isNeedAdapterNavigation(activity)) {
            NavigationBarUtils.immerseNavigation(activity, Color.TRANSPARENT);
            setFitsSystemWindowsFalse(views);
            setStatusTextColor(activity);
        }
    }

    /**
     * 将传入的view都设置为不适应系统窗口
     */
    private static void setFitsSystemWindowsFalse(View... views) {
        // Tolerates a null array and null entries, skipping them.
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setFitsSystemWindows(false);
            }
        }
    }

    /**
     * 根据透明度设置状态栏文字颜色
     */
    private static void setStatusBarTextColor(Window window, boolean statusTextDark) {
        if (OSVersionUtil.hasL_MR1()) {
            int vis = window.getDecorView().getSystemUiVisibility();
            if (OSVersionUtil.hasL()) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
            if (OSVersionUtil.hasM()) {
                if (statusTextDark) {
                    vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
            } else {
                if (OSVersionUtil.hasKitKat()) {
                    if (statusTextDark) {
                        vis |= SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT;
                    } else {
                        vis &= ~SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT;
                    }
                }
            }
            window.getDecorView().setSystemUiVisibility(vis);
        }
    }

    private static void setStatusTextColor(Activity activity) {
        // The value from getDarkLightStatus is passed on unchanged as statusTextDark.
        boolean isDark = NavigationBarUtils.getDarkLightStatus(activity);
        setStatusBarTextColor(activity.getWindow(), isDark);
    }
}
