/*
 * Declares private constants: an intent action string, the request codes REQTOKEN and REQRESIGNIN,
 * several key strings, and the packageName and appVersion key names.
 */
package com.platform.account.acwebview.executor

private const val ACCOUNT_ACTION = "com.usercenter.action.activity.open.interface"


//*******获取token常量***********
//获取token结果返回
private const val REQTOKEN = 0xaaaa
private const val REQRESIGNIN = 0xbbbb
private const val A_S = "{mkzmCmq"
private const val A_C = "ixxKglm"
private const val E_T_K = "mp|ziWzmy}m{|W|qxmWcmq"
private const val E_A_K = "mp|ziWik|agfWixxafngWcmq"
private const val PACKAGE_NAME = "packageName"
private const val APP_VERSION = "appVersion"
