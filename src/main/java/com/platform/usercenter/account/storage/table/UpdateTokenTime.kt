/*
 * Pairs an ssoid with an autoTokenExpirationTime held as a Long.
 */
package com.platform.usercenter.account.storage.table

data class UpdateTokenTime(
    val ssoid: String,
    val autoTokenExpirationTime: Long
)
