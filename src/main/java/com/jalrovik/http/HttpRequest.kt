package com.jalrovik.http

/**
 * One upload/network request of the track SDK: the url, the headers, the query parameters
 * appended to the url, extra values handed back on the response, the body (sent only for
 * "POST"), the method and the signature sent in the "sign" header.
 */
class HttpRequest(
    val url: String,
    val headers: Map<String, String>,
    val queryParams: Map<String, String>,
    val extra: Map<String, Any?>,
    val body: ByteArray?,
    val method: String,
    val sign: String?
)
