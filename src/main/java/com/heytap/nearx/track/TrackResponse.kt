package com.heytap.nearx.track

/**
 * Response to a [TrackRequest]. The body is read through [bodyReader] (the adapter reads the
 * network body once and hands out the cached bytes), its declared length through [contentLength].
 */
class TrackResponse(
    val code: Int,
    val message: String,
    val headers: Map<String, String>,
    private val bodyReader: () -> ByteArray?,
    private val contentLength: () -> Long?,
    val configs: Map<String, String>?
) {

    /** True for an HTTP 200 answer. */
    val isSuccess: Boolean
        get() = code == 200

    fun body(): ByteArray? = bodyReader.invoke()

    fun contentLength(): Long = contentLength.invoke() ?: 0L

    fun header(name: String): String? =
        headers[name] ?: headers.entries.firstOrNull { it.key.equals(name, ignoreCase = true) }?.value
}
