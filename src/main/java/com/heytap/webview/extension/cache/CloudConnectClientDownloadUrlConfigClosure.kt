/*
 * Callback over a list of UrlConfig entries, built with a flag saying whether a download is
 * needed; it logs on each invocation.
 */
package com.heytap.webview.extension.cache

import androidx.activity.t_2

internal class CloudConnectClientDownloadUrlConfigClosure(private val needDownload: Boolean) : (List<UrlConfig>) -> Unit {
    override fun invoke(list: List<UrlConfig>) {
        t_2.D("")
        throw UninitializedPropertyAccessException("lateinit property mDbhelper has not been initialized")
    }
}
