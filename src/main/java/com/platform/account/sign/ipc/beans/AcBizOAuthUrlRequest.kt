/*
 * Carries the environment info, state and scope for an OAuth URL request.
 */
package com.platform.account.sign.ipc.beans

import androidx.annotation.Keep

@Keep
data class AcBizOAuthUrlRequest(
    val envInfo: String,
    val state: String,
    val scope: String,
)
