/*
 * Pairs an ssoid with a reassignable account name and an isNeed2Bind Int.
 */
package com.platform.usercenter.account.storage.table

data class UpdateAccountName(
    val ssoid: String,
    var accountName: String,
    val isNeed2Bind: Int
)
