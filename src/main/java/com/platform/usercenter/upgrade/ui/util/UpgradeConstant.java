/*
 * Holds shared string constants for the upgrade feature: region keys, the market type, flags for
 * dialog and download state, the preferences file name, an upgrade key, a log tag and the
 * preference keys used by UIPrefUtil.
 */
package com.platform.usercenter.upgrade.ui.util;

public class UpgradeConstant {

    public static final String UPGRADE_KEY_CHINA = "china";

    public static final String UPGRADE_KEY_EXP = "exp";

    public static final String UPGRADE_TYPE_MARKET = "market";

    public static final String UPGRADE_AUTO_DIALOG_SHOWING = "upgrade_dialog_showing";

    public static final String UPGRADE_AUTO_DIALOG_SHOWED = "upgrade_dialog_showed";

    public static final String UPGRADE_DOWNLOAD_COMPLETE = "upgrade_download_complete";

    /**
     * This is the name of the preferences file that holds every P_ key below.
     */
    public static final String SHARED_PREFERENCES_NAME_UPDATE = "upgrade_info";

    public static final String APP_UPGRADE_KEY  = "app_upgrade_v2";

    public static final String STATISTICS_LOG_TAG = "self_upgrade";

    /**
     * These exact strings are the keys already saved on devices, so editing one makes values
     * stored under the old key unreachable.
     */
    public static final String P_LAST_AUTO_CHECK_DAY = "p.last.auto.ckeck.day";
    public static final String P_LAST_SHOW_DIALOG_DAY = "p.last.show.day";
    public static final String P_LAST_UPGRADE_INFO = "p.last.upgrade.info";
    public static final String P_LAST_UPGRADE_VERSION = "p.last.upgrade.version";
    public static final String P_REMIND_TIMES = "p.remind.times";
}
