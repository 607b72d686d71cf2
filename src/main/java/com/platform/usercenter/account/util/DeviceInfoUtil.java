/*
 * Static helpers for the current app's name and version, and for a device identifier. The
 * identifier is read fresh only when both phone-state and external-storage permissions are
 * granted; otherwise the value cached through UCSPHelper is returned.
 */
package com.platform.usercenter.account.util;

import android.content.Context;
import android.text.TextUtils;

import com.jalrovik.appinfo.AppInfoUtil2;
import com.jalrovik.device.DeviceIdUtil;
import com.platform.usercenter.account.cache.UCSPHelper;
import com.platform.account.base.permission.PermissionsManager;

/**
 * @Description 设备信息工具类
 */
public class DeviceInfoUtil {
    private static final String TAG = "DeviceInfoUtil";

    /**
     * 获取当前应用的应用名
     */
    public static String getAppName(Context context) {
        return AppInfoUtil2.getAppName(context, context.getPackageName());
    }

    /**
     * 获取当前应用版本号
     */
    public static String getAppVersion(Context context) {
        return AppInfoUtil2.getVersionName(context);
    }

    /**
     * 获取设备唯一标识 IMEI
     */
    public static String getImei(Context context) {
        String imei;
        // With both permissions, a non-empty id from DeviceIdUtil is cached as the client id. An
        // empty id is returned but not cached, so the earlier cached value stays. Without the
        // permissions, whatever was last cached is returned.
        if (PermissionsManager.getInstance().hasPermission(context, "android.permission.READ_PHONE_STATE")
                && PermissionsManager.getInstance().hasPermission(context, "android.permission.READ_EXTERNAL_STORAGE")) {
            imei = DeviceIdUtil.getDeviceId(context);
            if (!TextUtils.isEmpty(imei)) {
                UCSPHelper.setClientId(context, imei);
            }
        } else {
            imei = UCSPHelper.getClientId(context);
        }
        return imei;
    }
}
