/*
 * Carries one account entry with its country code and a Long login time.
 */
package com.platform.account.sign.common.bean

import androidx.annotation.Keep

@Keep
data class SelectAcBean(
    val ssoid: String,
    val account: String,
    val countryCode: String,
    val loginTime: Long
)
