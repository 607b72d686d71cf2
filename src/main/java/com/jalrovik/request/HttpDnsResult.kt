package com.jalrovik.request

/**
 * The outcome of one request to the DNS server, as handed to a [RequestBuilder]'s result mapper and to the DNS
 * request callbacks: whether it succeeded, the response headers and body, the text reported with the request
 * statistics ([responseBody]: the body on success, the error on failure), whether the answer came from the cache,
 * and where it came from ([source]).
 */
class HttpDnsResult @JvmOverloads constructor(
    val headers: Map<String, String>?,
    val isSuccess: Boolean,
    val body: String?,
    val responseBody: String?,
    val isFromCache: Boolean = false,
    val source: String? = null
)
