/*
 * Sends a broadcast to the phone-finding app to switch its feature on or off. The action strings
 * and the target package come from CommonUrlConstants, and isSupportFindPhone checks that this
 * package is installed.
 */
package com.platform.usercenter.utils;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.jalrovik.app.AppInfoUtil2;
import com.platform.usercenter.account.support.network.CommonUrlConstants;
import com.jalrovik.log.Logger2;

/**
 * 发广播给查找设备
 */
public class FindMyPhoneHelper {

    private static final String TAG = "FindMyPhoneHelper";
    private static final String EXTRA_FROM_PACKAGE = "from_package";

    /**
     * 查找手机包名
     */
    public static String getFindPhonePackage() {
        return CommonUrlConstants.getFindMyPhonePackage();
    }

    /**
     * 打开查找手机功能
     */
    public static String getOpenFindPhoneAction() {
        return CommonUrlConstants.getOpenFindphone();
    }

    /**
     * 关闭查找手机功能
     */
    public static String getCloseFindPhoneAction() {
        return CommonUrlConstants.getOpenFindphoneCancel();
    }

    /**
     * 判断是否支持查找手机功能
     */
    public static boolean isSupportFindPhone(Context context) {
        return AppInfoUtil2.isInstalled(context, CommonUrlConstants.getFindMyPhonePackage());
    }

    /**
     * 通知查找手机功能开启或关闭
     *
     * @param hasLocationPermission 是否有定位权限
     * @param isLogin               是否是登录时调用
     */
    public static void openFindPhone(@NonNull Context context, boolean hasLocationPermission, boolean isLogin) {
        // Without location permission nothing is sent, whatever isLogin is.
        if (!hasLocationPermission) {
            Logger2.w(TAG, "no find phone");
            return;
        }
        try {
            // isLogin true picks the open action, and false picks the cancel action.
            String action = isLogin ? FindMyPhoneHelper.getOpenFindPhoneAction() : FindMyPhoneHelper.getCloseFindPhoneAction();
            Intent intent = new Intent(action);
            // setPackage limits delivery to the find-phone package.
            intent.setPackage(FindMyPhoneHelper.getFindPhonePackage());
            // The receiver gets the caller's own package name under from_package.
            intent.putExtra(EXTRA_FROM_PACKAGE, context.getPackageName());
            context.sendBroadcast(intent);
        } catch (Exception e) {
            // Any exception while building or sending is logged and swallowed, so the caller never
            // sees a failure.
            Logger2.e(TAG, "open find phone fail");
        }
    }
}
