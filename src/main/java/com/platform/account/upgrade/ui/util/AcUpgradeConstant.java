package com.platform.account.upgrade.ui.util;

/**
 * 检测的本地存储记录常量
 */

public class AcUpgradeConstant {
    /**
     * 保存上一次检测的版本
     */
    public static final String P_LAST_UPGRADE_VERSION = "p.last.upgrade.version";
    /**
     * 保存提示次数
     */
    public static final String P_REMIND_TIMES = "p.remind.times";
    /**
     * 保存上一次显示提示的日期
     */
    public static final String P_LAST_SHOW_DIALOG_DAY = "p.last.show.day";
    /**
     * 保存上一次自动检测升级的日期
     */
    public static final String P_LAST_AUTO_CHECK_DAY = "p.last.auto.ckeck.day";
    /**
     * 保存上一次检测的升级信息
     */
    public static final String P_LAST_UPGRADE_INFO = "p.last.upgrade.info";
}
