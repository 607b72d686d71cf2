/*
 * Decides boot-guide adjustments to the UI: whether to hide the back button, whether to hide the
 * navigation bar, and how to force immersive system UI flags onto a window. Both hide checks apply
 * only when OplusBuild reports an OS version above 30, and they split on whether the current
 * account is a child account. The back-button check also requires the screen to belong to the boot
 * guide, as judged by isBootGuideContext. Each check catches any exception, logs it and returns
 * false, so a failure leaves the buttons visible.
 */
package com.jalrovik.accountflow;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.view.Window;

import com.jalrovik.account.id.AgeUtils;
import com.jalrovik.errorlog.ExceptionLogger;
import com.jalrovik.logutil.FlagLogger;
import com.oplus.os.OplusBuild;
import com.platform.account.sign.boot.activity.AcBootGuideActivity;

/**
 * 开机引导工具类
 */
public final class BootGuideUtils {

    /**
     * 隐藏导航栏并保持沉浸式布局
     */
    public static void setImmersiveFlags(Window window) {
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        int oldVisibility = decorView.getSystemUiVisibility();

        // ORing keeps every flag already on the decor view, such as a light status bar, and only
        // adds the immersive, hide-navigation and stable-layout flags.
        int newVisibility = oldVisibility | (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        // The flags are written only when they change, so a window that already carries all of
        // them gets no redundant system UI update.
        if (oldVisibility != newVisibility) {
            decorView.setSystemUiVisibility(newVisibility);
        }
    }

    /**
     * 是否需要隐藏返回键
     */
    public static boolean needHideReturnButton(Context context) {
        boolean isHide = false;
        try {
            // Example: version 31, a child account and a screen opened from the guide hide the
            // button; version 30 never hides it, whatever the account.
            if (OplusBuild.getOplusOSVERSION() > 30) {
                if (AgeUtils.isChildAccount()) {
                    // 且是开机引导入口
                    isHide = isBootGuideContext(context);
                }
            }
        } catch (Exception e) {
            ExceptionLogger.log(e, new StringBuilder("needHideReturnButton e:"), "AcBootGuideUtils");
        }
        return isHide;
    }

    /**
     * 是否需要隐藏系统导航栏
     */
    public static boolean needHideNavigationBar() {
        boolean isHide = false;
        try {
            if (OplusBuild.getOplusOSVERSION() > 30) {
                // The result is the inverse of the child-account check: above version 30, adult
                // accounts get the bar hidden and child accounts keep it.
                if (AgeUtils.isChildAccount()) {
                    isHide = false;
                } else {
                    isHide = true;
                }
            }
        } catch (Exception e) {
            ExceptionLogger.log(e, new StringBuilder("needHideNavigationBar e:"), "AcBootGuideUtils");
        }
        return isHide;
    }

    /**
     * 不从开机引导进入，就返回false
     */
    public static boolean isBootGuideContext(Context context) {
        if (context == null) {
            return false;
        }

        if (context instanceof Activity) {

            // 从 AcBootGuideActivity 内部进入
            if (context instanceof AcBootGuideActivity) {
                return true;
            }

            // from calling Activity
            ComponentName componentName = ((Activity) context).getCallingActivity();
            // getCallingActivity is non-null only when this activity was started for a result. A
            // guide launch without a result request is therefore not detected here and falls
            // through to the provisioning check.
            if (componentName != null) {
                String boolGuideName = AcBootGuideActivity.class.getName();
                String fromActivityName = componentName.getClassName();
                boolean fromGuide = boolGuideName.equals(fromActivityName);
                FlagLogger.log("is from GuideActivity ", "AcBootGuideUtils", fromGuide);
                if (fromGuide) {
                    return true;
                }
            }
        }

        // 设备尚未完成开机向导
        int deviceProvisioned = Settings.Global.getInt(context.getContentResolver(),
                Settings.Global.DEVICE_PROVISIONED, 1);
        // The default of 1 treats a missing setting as provisioned, so only an explicit value
        // other than 1 marks the device as still in setup.
        return deviceProvisioned != 1;
    }

}
