/*
 * Pairs an ssoid with a reassignable JSON string, while the ssoid stays fixed.
 */
package com.platform.usercenter.account.storage.table

data class UpdateJson(
    val ssoid: String,
    var json: String
)
