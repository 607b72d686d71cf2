package com.jalrovik.url

import android.util.Pair
import java.net.URLEncoder

/**
 * Appends URL-encoded query parameters to a base url.
 */
class UrlBuilder(private val url: String) {

    val queryParams: MutableList<Pair<String, String?>> = ArrayList()

    /** Adds every entry of params as a query parameter; null adds nothing. */
    fun params(params: Map<String, String>?): UrlBuilder {
        params?.forEach { (key, value) -> queryParams.add(Pair(key, value)) }
        return this
    }

    fun build(): String {
        if (queryParams.isEmpty()) return url
        val builder = StringBuilder(url)
        var separator = if (url.contains('?')) {
            if (url.endsWith('?') || url.endsWith('&')) "" else "&"
        } else "?"
        for (param in queryParams) {
            builder.append(separator)
                .append(URLEncoder.encode(param.first, "UTF-8"))
                .append('=')
                .append(URLEncoder.encode(param.second ?: "", "UTF-8"))
            separator = "&"
        }
        return builder.toString()
    }
}
