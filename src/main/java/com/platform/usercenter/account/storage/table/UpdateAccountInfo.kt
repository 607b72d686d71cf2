/*
 * Bundles an ssoid with account and user names, isNeed2Bind, isNameModified and a nullable avatar.
 */
package com.platform.usercenter.account.storage.table

data class UpdateAccountInfo(
    val ssoid: String,
    var accountName: String,
    val isNeed2Bind: Int,
    var userName: String,
    val isNameModified: Int,
    var avatar: String?
)
