/*
 * Each constant pairs an integer status code with a short English message. Codes from 1000 to 1003
 * report progress or success, while codes from 2001 to 2009 report failures or cancellation.
 * @JvmStatic lets Java callers read them as static getters.
 */
package com.platform.account.base.constant

object BroadCastInfo {

    // 升级成功
    @JvmStatic
    val SUCCESS_1000 = 1000 to "success"

    // 升级包安装中
    @JvmStatic
    val PKG_INSTALLING_1001 = 1001 to "pkg installing"

    // 升级恢复升级
    @JvmStatic
    val OAPS_RECOVERY_1002 = 1002 to "oaps recovery"

    // 弹出升级窗
    @JvmStatic
    val SHOW_DIALOG_1003 = 1003 to "show dialog"

    // Package没有配置
    @JvmStatic
    val PKG_NOT_CONFIG_2001 = 2001 to "pkg not config"

    // Package已经安装过
    @JvmStatic
    val PKG_ALREADY_2002 = 2002 to "pkg already installed"

    // Dp do not Pkg
    @JvmStatic
    val DP_NOT_PKG_2003 = 2003 to "dp do not pkg"

    // Package安装失败
    @JvmStatic
    val PKG_INSTALL_FAIL_2004 = 2004 to "pkg install fail"

    // 取消
    @JvmStatic
    val CANCEL_2005 = 2005 to "cancel"

    // Pkg未找到
    @JvmStatic
    val PKG_NOT_FOUND_2006 = 2006 to "pkg not found"

    // 连接服务失败
    @JvmStatic
    val BIND_SERVICE_FAIL_2007 = 2007 to "bind service fail"

    // 中途断掉
    @JvmStatic
    val CONNECT_BROKEN_2008 = 2008 to "connect broken"

    // 查询pkg为空
    @JvmStatic
    val QUERY_BKG_NULL_2009 = 2009 to "query pkg is null"
}
