/*
 * Describes an account entry by ssoid, account, country code and login time.
 */
package com.platform.usercenter.data

import com.platform.usercenter.basic.annotation.Keep

@Keep
data class SelectAcBean(
    val ssoid: String,
    val account: String,
    val countryCode: String,
    val loginTime: Long
)
