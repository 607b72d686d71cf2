/*
 * Pairs an optional Uri with a failure message that defaults to "query_fail".
 */
package com.platform.usercenter.account.storage.datahandle

import android.net.Uri

data class UriResult(
    val failResult: String = "query_fail",
    val uri: Uri? = null
)
