/*
 * Typed accessors over AcUpgradeSPHelper for the state that governs upgrade prompts: the last
 * prompted version code, a reminder count, the last auto-check and last dialog dates, and the last
 * UpgradeInfo stored as JSON. Missing entries read as 0, an empty string or null. Writes go
 * through apply(), so later reads in the same process see them at once while the disk write
 * happens in the background.
 */
package com.platform.account.upgrade.ui.util;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.upgrade.model.UpgradeInfo;

/**
 * 升级存储类
 */

public class AcUpgradeSpUtil {

    private static final String TAG = "UpgradeSpUtil";

    /**
     * 获取上次提示的版本号
     *
     * @param context
     * @return
     */
    public static int getLastUpgradeVersion(Context context) {
        // Returns 0 when nothing was stored or after removeLastUpgradeVersion.
        return AcUpgradeSPHelper.getInt(context, AcUpgradeConstant.P_LAST_UPGRADE_VERSION, 0);
    }

    /**
     * 设置上次提示的版本号
     *
     * @param context
     * @param versionCode 版本号
     */
    public static void setLastUpgradeVersion(Context context, int versionCode) {
        AcUpgradeSPHelper.setInt(context, AcUpgradeConstant.P_LAST_UPGRADE_VERSION, versionCode);
    }

    /**
     * 移除上次提示的版本号
     *
     * @param context
     */
    public static void removeLastUpgradeVersion(Context context) {
        AcUpgradeSPHelper.remove(context, AcUpgradeConstant.P_LAST_UPGRADE_VERSION);
    }

    /**
     * 获取提示次数
     *
     * @param context
     * @return
     */
    public static int getRemindTimes(Context context) {
        return AcUpgradeSPHelper.getInt(context, AcUpgradeConstant.P_REMIND_TIMES, 0);
    }

    /**
     * 设置提示次数
     *
     * @param context
     * @param times   提示次数
     */
    public static void setRemindTimes(Context context, int times) {
        AcUpgradeSPHelper.setInt(context, AcUpgradeConstant.P_REMIND_TIMES, times);
    }


    /**
     * 移除提示次数
     *
     * @param context
     */
    public static void removeRemindTimes(Context context) {
        AcUpgradeSPHelper.remove(context, AcUpgradeConstant.P_REMIND_TIMES);
    }


    /**
     * 获取最后一次自动检测升级的日期
     *
     * @param context
     * @return
     */
    public static String getLastAutoCheckDay(Context context) {
        // The two date keys are the package name followed directly by the constant, with no
        // separator, giving "<package name>p.last.auto.ckeck.day". The version, reminder and info
        // keys have no prefix.
        return AcUpgradeSPHelper.getString(context, context.getPackageName() + AcUpgradeConstant.P_LAST_AUTO_CHECK_DAY, "");
    }

    /**
     * 设置最后一次自动检测升级的日期
     *
     * @param context
     * @param date
     */
    public static void setLastAutoCheckDay(Context context, String date) {
        AcUpgradeSPHelper.setString(context, context.getPackageName() + AcUpgradeConstant.P_LAST_AUTO_CHECK_DAY, date);
    }


    /**
     * 获取最后一次显示升级提示的日期
     *
     * @param context
     * @return
     */
    public static String getLastShowDialogDay(Context context) {
        return AcUpgradeSPHelper.getString(context, context.getPackageName() + AcUpgradeConstant.P_LAST_SHOW_DIALOG_DAY, "");
    }

    /**
     * 设置最后一次显示升级提示的日期
     *
     * @param context
     */
    public static void setLastShowDialogDay(Context context, String day) {
        AcUpgradeSPHelper.setString(context, context.getPackageName() + AcUpgradeConstant.P_LAST_SHOW_DIALOG_DAY, day);
    }


    /**
     * 获取上一次的升级信息
     *
     * @param context
     * @return
     */
    public static UpgradeInfo getLastUpgradeInfo(Context context) {
        // An absent or empty entry returns null without parsing. Malformed JSON also gives null,
        // because stringToClass logs the failure and returns null.
        String json = AcUpgradeSPHelper.getString(context, AcUpgradeConstant.P_LAST_UPGRADE_INFO, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return AcUpgradeUtil.stringToClass(json, UpgradeInfo.class);
    }


    /**
     * 保存上一次的升级信息
     *
     * @param context
     * @param info    升级信息
     */
    public static void setLastUpgradeInfo(Context context, UpgradeInfo info) {
        // A null info is ignored, so the previous entry stays in place. If serialisation fails,
        // toJson returns an empty string, which getLastUpgradeInfo later reads back as null.
        if (info != null) {
            String json = AcUpgradeUtil.toJson(info);
            AcUpgradeSPHelper.setString(context, AcUpgradeConstant.P_LAST_UPGRADE_INFO, json);
        }
    }

}
