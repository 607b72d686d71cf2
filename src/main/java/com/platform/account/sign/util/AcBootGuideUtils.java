/*
 * Decides whether the sign-in screens run inside the device setup flow, and hides system bars for
 * that case. isFromBootGuide reads the global DEVICE_PROVISIONED setting. needHideNavigationBar
 * and needHideReturnButton combine it with the same OS version test and differ only in the isExp
 * check, which the first requires false and the second true. hideNavigationBar adds immersive
 * flags to one window, and hideNavigationBarOnAllActivity applies it to the activities of the
 * whole application until the given activity is destroyed.
 */
package com.platform.account.sign.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oplus.os.OplusBuild;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.os.DeviceUtil;

public class AcBootGuideUtils {
    private static final String TAG = "AcBootGuideUtils";
    private static final int IS_BOOT_REG_NO = 1;

    /**
     * 系统是否已经引导注册完毕
     *
     * @param context
     * @return true: 系统未注册完毕|开机时引导注册流程
     */
    public static boolean isFromBootGuide(@Nullable Context context) {
        if (context == null) {
            return false;
        } else {
            // A missing setting reads as the default 1, so only a stored value other than 1 counts
            // as being in the boot guide (for example 0, which the platform uses while setup has
            // not finished).
            return (Settings.Global.getInt(context.getContentResolver(),
                    Settings.Global.DEVICE_PROVISIONED, 1) != 1);
        }
    }

    public static boolean needHideNavigationBar(@Nullable Context context) {
        // Any exception from the version or region lookups is logged, and the method then answers
        // false.
        try {
            // 非外销版本且处于开机引导状态
            return OplusBuild.getOplusOSVERSION() > VERSION_CODES.R &&
                    !DeviceUtil.isExp() &&
                    isFromBootGuide(context);
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "needHideNavigationBar e:" + e.getMessage());
        }
        return false;
    }

    public static boolean needHideReturnButton(@Nullable Context context) {
        // Same gate as needHideNavigationBar, but it requires isExp to be true. An exception here
        // also falls through to false.
        try {
            // 外销版本处于开机引导状态时,隐藏返回按钮
            return OplusBuild.getOplusOSVERSION() > VERSION_CODES.R &&
                    DeviceUtil.isExp() &&
                    isFromBootGuide(context);
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "needHideReturnButton e:" + e.getMessage());
        }
        return false;
    }

    public static void hideNavigationBar(@Nullable Window window) {
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        int systemUiVisibility = decorView.getSystemUiVisibility();
        // The four flags are ORed into the current value, so flags set elsewhere are kept. If all
        // four are already present the OR yields the same number and the set call is skipped, so a
        // second call on the same window changes nothing.
        int hideNavigationBarFlags = systemUiVisibility
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        if (systemUiVisibility != hideNavigationBarFlags) {
            decorView.setSystemUiVisibility(hideNavigationBarFlags);
        }
    }

    public static void hideNavigationBarOnAllActivity(@NonNull Activity targetActivity) {
        Window window = targetActivity.getWindow();
        Application application = targetActivity.getApplication();
        // Without a window or an application nothing is registered, and no activity is affected.
        if (window == null || application == null) {
            return;
        }
        // The callback is registered on the application, so it touches every activity that later
        // reaches post-create or post-resume, not just targetActivity.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            }

            @Override
            public void onActivityPostCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                if (activity.getWindow() != null) {
                    hideNavigationBar(activity.getWindow());
                }
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            // Setting the flags again on each resume restores them whenever an activity comes back
            // to the front.
            @Override
            public void onActivityPostResumed(@NonNull Activity activity) {
                if (activity.getWindow() != null) {
                    hideNavigationBar(activity.getWindow());
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                // Only the destruction of this exact target instance removes the callback; other
                // activities being destroyed leave it registered.
                if (targetActivity == activity) {
                    application.unregisterActivityLifecycleCallbacks(this);
                }
            }
        });
    }
}
