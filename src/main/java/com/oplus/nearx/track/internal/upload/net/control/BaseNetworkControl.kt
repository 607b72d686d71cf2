/*
 * Builds the full request URL from an HttpRequest's base url and query parameters, for subclasses
 * such as the OkHttp sender to use.
 */
package com.oplus.nearx.track.internal.upload.net.control

import com.jalrovik.account.CloudRestoreHelper
import com.jalrovik.http.HttpRequest
import com.jalrovik.crash.LogTags
import java.net.URL

internal abstract class BaseNetworkControl(val requestInfo: HttpRequest) {

    /**
     * Appends the query parameters to the request url.
     */
    fun buildUrl(): URL {
        val urlBuilder = StringBuilder(requestInfo.url)
        urlBuilder.run {
            var connectStr = if (requestInfo.url.contains("?")) "&" else "?"
            for ((key, value) in requestInfo.queryParams) {
                append(connectStr)
                append(key)
                append("=")
                append(value)
                connectStr = "&"
            }
        }

        return URL(urlBuilder.toString()).also {
            CloudRestoreHelper.runIfConfigEnabled {
                LogTags.ENCRYPT.debug("TrackUpload", "sendRequest url=[$it]")
            }
        }
    }
}
