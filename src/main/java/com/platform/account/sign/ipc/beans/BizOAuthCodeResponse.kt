/*
 * Holds the returned code and a state that may be null.
 */
package com.platform.account.sign.ipc.beans

import androidx.annotation.Keep

@Keep
data class BizOAuthCodeResponse(
    val code: String,
    val state: String?
)
