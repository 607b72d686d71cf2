/*
 * A Builder collects headers, query params and configs in insertion-ordered maps, along with the
 * method, body and body handler. build(url) passes the builder to the private constructor, which
 * copies each map, so later builder calls leave an already built request unchanged and one builder
 * can produce several requests.
 */
package com.heytap.nearx.track

/**
 * A request of the track SDK: target [url], query [params], [header]s, HTTP [requestMethod], an
 * optional text [body] with the [bodyHandler] that turns it into the bytes to send, and request
 * [configs] (such as timeouts) that travel on to the response.
 */
class TrackRequest private constructor(builder: Builder, val url: String) {

    /**
     * Copied into a HashMap, so the builder's insertion order is not kept in the request's maps.
     */
    val header: Map<String, String> = HashMap(builder.header)
    val params: Map<String, String> = HashMap(builder.params)
    val requestMethod: String = builder.requestMethod
    val body: String? = builder.body
    val bodyHandler: ((String) -> ByteArray)? = builder.bodyHandler
    val configs: Map<String, String> = HashMap(builder.configs)

    class Builder {
        internal val header = LinkedHashMap<String, String>()
        internal val params = LinkedHashMap<String, String>()
        internal val configs = LinkedHashMap<String, String>()
        // Requests are POST unless setRequestMethod is called; the value is not checked against
        // METHOD_GET or METHOD_POST.
        internal var requestMethod: String = METHOD_POST
        internal var body: String? = null
        internal var bodyHandler: ((String) -> ByteArray)? = null

        fun addHeader(key: String, value: String): Builder {
            // A repeated key replaces the earlier value; the same holds for params and configs.
            header[key] = value
            return this
        }

        fun addHeaders(headers: Map<String, String>): Builder {
            header.putAll(headers)
            return this
        }

        fun addParams(key: String, value: String): Builder {
            params[key] = value
            return this
        }

        fun addParams(params: Map<String, String>): Builder {
            this.params.putAll(params)
            return this
        }

        fun addConfig(key: String, value: String): Builder {
            configs[key] = value
            return this
        }

        fun setRequestMethod(method: String): Builder {
            requestMethod = method
            return this
        }

        fun body(body: String): Builder {
            this.body = body
            return this
        }

        fun bodyHandler(handler: (String) -> ByteArray): Builder {
            bodyHandler = handler
            return this
        }

        /** Stores the connect, read and write timeouts (milliseconds) in the request configs. */
        @JvmOverloads
        fun setTimeOut(
            connectTimeout: Int = DEFAULT_TIMEOUT,
            readTimeout: Int = DEFAULT_TIMEOUT,
            writeTimeout: Int = DEFAULT_TIMEOUT
        ): Builder {
            // Timeouts are stored as decimal strings, e.g. 30000 becomes "30000", and overwrite
            // any values set earlier with addConfig under the same keys.
            configs[KEY_CONNECT_TIMEOUT] = connectTimeout.toString()
            configs[KEY_READ_TIMEOUT] = readTimeout.toString()
            configs[KEY_WRITE_TIMEOUT] = writeTimeout.toString()
            return this
        }

        // Each call builds a new request from the builder's current state.
        fun build(url: String): TrackRequest = TrackRequest(this, url)
    }

    companion object {
        const val METHOD_GET = "GET"
        const val METHOD_POST = "POST"
        const val KEY_CONNECT_TIMEOUT = "connectTimeout"
        const val KEY_READ_TIMEOUT = "readTimeout"
        const val KEY_WRITE_TIMEOUT = "writeTimeout"
        const val DEFAULT_TIMEOUT = 30000
    }
}
