/*
 * Pairs an ssoid with a primary token and refresh ticket, both reassignable.
 */
package com.platform.usercenter.account.storage.table

data class UpdatePrimaryTokenAndTicket(
    val ssoid: String,
    var primaryToken: String,
    var refreshTicket: String
)
