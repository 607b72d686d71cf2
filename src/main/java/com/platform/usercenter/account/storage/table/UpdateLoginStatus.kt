/*
 * Pairs an ssoid with a login status, and neither can be reassigned.
 */
package com.platform.usercenter.account.storage.table

data class UpdateLoginStatus(
    val ssoid: String,
    val loginStatus: String
)
