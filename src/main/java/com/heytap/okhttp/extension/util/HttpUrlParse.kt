package com.heytap.okhttp.extension.util

import com.jalrovik.api2.Validator
import com.jalrovik.parse.ParseResult
import okhttp3.HttpUrl

/**
 * Parses http and https urls with OkHttp's [HttpUrl].
 */
class HttpUrlParse : Validator {

    override fun accepts(name: String): Boolean = HttpUrl.parse(name) != null

    override fun parse(name: String): ParseResult? {
        val url = HttpUrl.parse(name) ?: return null
        return ParseResult(url.scheme(), url.host(), url.port())
    }
}
