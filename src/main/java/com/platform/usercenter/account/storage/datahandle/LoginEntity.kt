/*
 * Holds login account, app code and package name; both Int fields default to 0.
 */
package com.platform.usercenter.account.storage.datahandle

data class LoginEntity(
    val accountName: String,
    val loginAppCode: String,
    val loginPackageName: String,
    val _nearmeid: Int = 0,
    val _status: Int = 0)
