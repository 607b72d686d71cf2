/*
 * Carries one HTTP exchange over a single QUIC stream. writeRequestHeaders must run first, because
 * it opens the stream that every other method reads through the lateinit field; calling another
 * method earlier throws. Request body bytes go straight to the stream's sink, which finishRequest
 * closes. Response headers are read from the stream, and the body is wrapped so the stream
 * allocation hears once when reading ends, fails or is closed.
 */
package com.jalrovik.quic

import com.jalrovik.connection.StreamAllocation
import com.jalrovik.http.ExchangeCodec
import com.jalrovik.http.HttpHeaders
import okhttp3.Interceptor
import com.jalrovik.http.RealResponseBody
import com.jalrovik.http2.Http2Codec
import com.jalrovik.httpinternal.Internal
import com.jalrovik.io.Buffer
import com.jalrovik.io.ForwardingSource
import com.jalrovik.io.IoUtils
import com.jalrovik.io.Sink
import com.jalrovik.io.Source
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.j
import okhttp3.m
import java.io.IOException
import java.nio.charset.StandardCharsets

class QuicExchangeCodec : ExchangeCodec {
    private val chain: j.a_2
    private val streamAllocation: StreamAllocation
    private lateinit var stream: QuicStream
    private val connection: QuicConnection

    constructor(
        chain: Interceptor.Chain, streamAllocation: StreamAllocation,
        connection: QuicConnection
    ) {
        this.chain = chain
        this.streamAllocation = streamAllocation
        this.connection = connection
    }

    override fun finishRequest() {
        val sink = stream.sink
        sink.close()
    }

    override fun writeRequestHeaders(request: Request) {
        val hasBody = request.d_3 != null
        val headers: MutableMap<String, String> = mutableMapOf()
        for (header in Http2Codec.http2HeadersList(request)) {
            // Headers are collected into a map keyed by name, so a name sent twice keeps only its
            // last value.
            headers[header.name.string(StandardCharsets.US_ASCII)] = header.value.string(StandardCharsets.US_ASCII)
        }
        stream = connection.newStream(headers, !hasBody, chain as Interceptor.Chain)
    }


    override fun openResponseBody(response: m): RealResponseBody {
        streamAllocation.eventListener.responseBodyStart(streamAllocation.call)
        val contentType = response.g("Content-Type", null)
        val contentLength = HttpHeaders.contentLength(response)
        return RealResponseBody(contentType, contentLength, IoUtils.buffer(ResponseBodySource(stream.source)))
    }

    override fun cancel() {
        stream.resetStream()
    }

    /**
     * Returns null only when a 100 status arrives while expectContinue is set, so the caller can
     * send the body and read headers again.
     */
    override fun readResponseHeaders(expectContinue: Boolean): m.a_2? {
        val headers = stream.readHeaders()

        val responseBuilder = m.a_2()

        responseBuilder.b = Protocol.HTTP_3
        // A null header map from the stream yields a builder with no status or headers.
        for ((key, value) in headers.orEmpty()) {
            if (key.equals(":status", true)) {
                // A non-numeric status value throws NumberFormatException here.
                responseBuilder.c = value.toInt()
            } else {
                responseBuilder.f.a(key, value)
            }
        }

        if (expectContinue && Internal.instance.code(responseBuilder) == 100) {
            return null
        }

        responseBuilder.d = Protocol.HTTP_3.toString()
        return responseBuilder
    }

    override fun flushRequest() {
        stream.sink.flush()
    }

    override fun createRequestBody(request: Request, contentLength: Long): Sink {
        return stream.sink
    }

    /**
     * Counts bytes delivered to the caller so the total can be reported when the body finishes.
     */
    inner class ResponseBodySource(delegate: Source) : ForwardingSource(delegate) {
        private var bytesRead: Long = 0
        private var closed = false
        @Throws(IOException::class)
        override fun read(sink: Buffer, byteCount: Long): Long {
            return try {
                val read: Long = delegate.read(sink, byteCount)
                if (read > 0) {
                    bytesRead += read
                }
                // A result of -1 means the stream is exhausted, which counts as a normal finish.
                if (read == -1L) {
                    complete(null)
                }
                read
            } catch (e: IOException) {
                complete(e)
                throw e
            }
        }

        @Throws(IOException::class)
        override fun close() {
            super.close()
            complete(null)
        }

        /**
         * The closed flag limits reporting to one call. For example, reaching end of stream after
         * 500 bytes reports 500, and a later close() does nothing.
         */
        fun complete(e: IOException?) {
            if (closed) {
                return
            }
            closed = true
            streamAllocation.streamFinished(false, this@QuicExchangeCodec, bytesRead, e)
        }
    }
}
