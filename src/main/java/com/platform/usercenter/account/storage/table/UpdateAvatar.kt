/*
 * Pairs an ssoid with a reassignable avatar string that cannot be null.
 */
package com.platform.usercenter.account.storage.table

data class UpdateAvatar(
    val ssoid: String,
    var avatar: String
)
