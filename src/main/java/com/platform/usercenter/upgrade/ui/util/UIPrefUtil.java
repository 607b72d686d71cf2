/*
 * Reads and writes upgrade state in one preferences file, going through BsSpHelper. It stores the
 * days of the last auto-check and the last dialog as strings, the last UpgradeInfo as Gson JSON,
 * the last upgrade version, and a remind counter. The two day keys are prefixed with the package
 * name, while the other keys are used as they are, so each getter must build its key exactly like
 * its setter. Missing values come back as "", 0 or null.
 */
package com.platform.usercenter.upgrade.ui.util;

import static com.platform.usercenter.upgrade.ui.util.UpgradeConstant.P_LAST_AUTO_CHECK_DAY;
import static com.platform.usercenter.upgrade.ui.util.UpgradeConstant.P_LAST_SHOW_DIALOG_DAY;
import static com.platform.usercenter.upgrade.ui.util.UpgradeConstant.P_LAST_UPGRADE_INFO;
import static com.platform.usercenter.upgrade.ui.util.UpgradeConstant.P_LAST_UPGRADE_VERSION;
import static com.platform.usercenter.upgrade.ui.util.UpgradeConstant.P_REMIND_TIMES;
import static com.platform.usercenter.upgrade.ui.util.UpgradeConstant.SHARED_PREFERENCES_NAME_UPDATE;

import android.content.Context;

import com.jalrovik.text.StringUtils2;
import com.google.gson.Gson;
import com.heytap.upgrade.model.UpgradeInfo;
import com.heytap.upgrade.util.Util;
import com.heytap.vip.sdk.storage.BsSpHelper;

public class UIPrefUtil {

    /**
     * The key is the package name plus P_LAST_AUTO_CHECK_DAY. If nothing was stored, the result is
     * an empty string.
     */
    public static String getLastAutoCheckDay(Context context) {
        return (String) BsSpHelper.getSpValue(context,
                SHARED_PREFERENCES_NAME_UPDATE,
                Util.getPackageName(context) + P_LAST_AUTO_CHECK_DAY,
                "", String.class);
    }

    public static String getLastShowDialogDay(Context context) {
        return (String) BsSpHelper.getSpValue(context,
                SHARED_PREFERENCES_NAME_UPDATE,
                Util.getPackageName(context) + P_LAST_SHOW_DIALOG_DAY,
                "", String.class);
    }

    /**
     * The value is the JSON written by setLastUpgradeInfo. An empty or missing string yields null,
     * and any other string is parsed by Gson into an UpgradeInfo.
     */
    public static UpgradeInfo getLastUpgradeInfo(Context context) {
        String upgradeInfoString = (String) BsSpHelper.getSpValue(context,
                SHARED_PREFERENCES_NAME_UPDATE,
                P_LAST_UPGRADE_INFO,
                "", String.class);
        UpgradeInfo upgradeInfo;
        if(!StringUtils2.isEmpty(upgradeInfoString)) {
            upgradeInfo = new Gson().fromJson(upgradeInfoString, UpgradeInfo.class);
        }else {
            upgradeInfo = null;
        }
        return upgradeInfo;
    }

    /**
     * This returns 0 when the value was never set or was cleared by removeLastUpgradeVersion.
     */
    public static int getLastUpgradeVersion(Context context) {
        return (int) BsSpHelper.getSpValue(context,
                SHARED_PREFERENCES_NAME_UPDATE,
                P_LAST_UPGRADE_VERSION,
                0, int.class);
    }

    /**
     * This returns 0 when nothing is stored or after removeRemindTimes, so a count starts again
     * from 0.
     */
    public static int getRemindTimes(Context context) {
        return (int) BsSpHelper.getSpValue(context,
                SHARED_PREFERENCES_NAME_UPDATE,
                P_REMIND_TIMES,
                0, int.class);
    }

    public static void removeLastUpgradeVersion(Context context) {
        BsSpHelper.remove(context,
                SHARED_PREFERENCES_NAME_UPDATE,
                P_LAST_UPGRADE_VERSION);
    }

    public static void removeRemindTimes(Context context) {
        BsSpHelper.remove(context,
                SHARED_PREFERENCES_NAME_UPDATE,
                P_REMIND_TIMES);
    }

    /**
     * The key must match getLastAutoCheckDay, which is the package name plus the suffix. The
     * format of the day string is left to the caller.
     */
    public static void setLastAutoCheckDay(Context context, String lastDay) {
        BsSpHelper.setSpValue(context,
                SHARED_PREFERENCES_NAME_UPDATE,
                Util.getPackageName(context) + P_LAST_AUTO_CHECK_DAY,
                lastDay);
    }

    public static void setLastShowDialogDay(Context context, String lastDay) {
        BsSpHelper.setSpValue(context,
                SHARED_PREFERENCES_NAME_UPDATE,
                Util.getPackageName(context) + P_LAST_SHOW_DIALOG_DAY,
                lastDay);
    }

    /**
     * A null upgradeInfo writes nothing, so any earlier stored info stays and getLastUpgradeInfo
     * keeps returning it.
     */
    public static void setLastUpgradeInfo(Context context, UpgradeInfo upgradeInfo) {
        if(upgradeInfo != null) {
            BsSpHelper.setSpValue(context,
                    SHARED_PREFERENCES_NAME_UPDATE,
                    P_LAST_UPGRADE_INFO,
                    new Gson().toJson(upgradeInfo));
        }
    }

    public static void setLastUpgradeVersion(Context context, int version) {
        BsSpHelper.setSpValue(context,
                SHARED_PREFERENCES_NAME_UPDATE,
                P_LAST_UPGRADE_VERSION,
                version);
    }

    public static void setRemindTimes(Context context, int times) {
        BsSpHelper.setSpValue(context,
                SHARED_PREFERENCES_NAME_UPDATE,
                P_REMIND_TIMES,
                times);
    }

}
