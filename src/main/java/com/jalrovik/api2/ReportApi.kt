/*
 * Reports events with an optional HTTP code and a domain, takes configuration such as app and
 * product ids and cache size, maps keys to integer codes and discards paths.
 */
package com.jalrovik.api2

interface ReportApi {
    fun report(eventName: String, httpCode: Int?, domain: String, isAsync: Boolean, innerCode: String)
    fun configure(
        appId: String,
        productId: String,
        cacheSize: Int,
        isTest: Boolean,
        isAsync: Boolean,
        innerCode: String
    )

    fun lookupCode(key: String): Int
    fun discard(path: String)
}
