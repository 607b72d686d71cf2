/*
 * Wraps a QUIC connection handle; a factory opens it, and request streams are then opened on it,
 * with QuicHelper doing the work on the handle. The factory builds an address string and server
 * name from a Route and reads the zero-RTT setting from the interceptor chain. It then copies that
 * setting and the write timeout onto the new object. Both connect and newStream turn QuicHelper
 * exceptions into OkHttp-style IO exceptions, so callers see ConnectionShutdownException,
 * StreamResetException or QuicTimeoutRetryException. The status and report queries hold the
 * object's monitor; newStream does not.
 */
package com.jalrovik.quic

import com.jalrovik.cloud.CommonHelper
import okhttp3.Interceptor
import com.jalrovik.route.Route
import com.heytap.nearx.net.quic.Destructor
import com.heytap.nearx.net.quic.QuicConnectionShutdownException
import com.heytap.nearx.net.quic.QuicHelper
import com.heytap.nearx.net.quic.QuicProtocolException
import com.heytap.nearx.net.quic.QuicSocketException
import com.heytap.nearx.net.quic.QuicSocketTimeoutException
import com.heytap.nearx.net.quic.QuicStreamResetException
import com.heytap.nearx.net.quic.RustObject
import okhttp3.internal.http2.ConnectionShutdownException
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.StreamResetException
import okhttp3.internal.http3.QuicTimeoutRetryException
import okhttp3.j
import java.io.IOException

class QuicConnection(@RustObject private val handle: Long) {
    /**
     * Overwritten by the factory right after construction, so these defaults stand only for
     * objects built directly through the constructor.
     */
    private var writeTimeout = 1
    private var zeroRttEnabled = false

    /**
     * Asks QuicHelper about the handle on each call rather than returning the zeroRttEnabled field
     * set by the factory.
     */
    @Synchronized
    fun isZeroRttEnable(): Boolean {
        return QuicHelper.checkZeroRttEnable(handle)
    }

    @Synchronized
    fun getReportInfo(): String? {
        return QuicHelper.reportInfo(handle)
    }

    object QuicConnectionFactory {
        @Throws(IOException::class)
        fun connect(chain: j.a_2, route: Route, readTimeout: Int, writeTimeout: Int): QuicConnection {
            val ip = route.socketAddress().getAddress().getHostAddress()
            // With port 443, the address becomes ip:443 when CommonHelper.isPhoneNumber(ip) is
            // true and [ip]:443 otherwise; the bracketed form is how an IPv6 literal is written
            // with a port.
            val formattedIpAddress = if (CommonHelper.isPhoneNumber(ip)) {
                ip + ":" + route.address().url().port()
            } else {
                "[" + ip + "]:" + route.address().url().port()
            }
            // The URL host, not the resolved IP, is passed on as the server name.
            val serverName = route.address().url().host()
            try {
                val zeroRttEnabled: Boolean = (chain as Interceptor.Chain).connectionConfig().isZeroRttEnabled()
                // Only readTimeout reaches QuicHelper.connect; writeTimeout is just stored on the
                // new object.
                val handle = QuicHelper.connect(formattedIpAddress, serverName, readTimeout, zeroRttEnabled)
                return QuicConnection(handle).also {
                    it.zeroRttEnabled = zeroRttEnabled
                    it.writeTimeout = writeTimeout
                }
            } catch (e: QuicConnectionShutdownException) {
                val ex = ConnectionShutdownException()
                ex.initCause(e)
                throw ex
            } catch (e: QuicStreamResetException) {
                // Stream resets become REFUSED_STREAM without keeping the original exception as
                // cause.
                throw StreamResetException(ErrorCode.REFUSED_STREAM)
            } catch (e: QuicSocketTimeoutException) {
                // Timeout, protocol and socket failures all become the same
                // QuicTimeoutRetryException with QUIC_TIMEOUT, keeping the message and cause; any
                // exception not caught here propagates unchanged.
                val ex = QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT, e.message)
                ex.initCause(e)
                throw ex
            } catch (e: QuicProtocolException) {
                val ex = QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT, e.message)
                ex.initCause(e)
                throw ex
            } catch (e: QuicSocketException) {
                val ex = QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT, e.message)
                ex.initCause(e)
                throw ex
            }
        }
    }

    @Synchronized
    fun isOpen(): Boolean {
        return !QuicHelper.isConnectionClosed(handle)
    }

    @Throws(IOException::class)
    fun newStream(requestHeader: Map<String, String?>, finished: Boolean, chain: Interceptor.Chain): QuicStream {
        val readTimeout: Int = chain.readTimeoutMillis()
        val writeTimeout: Int = chain.writeTimeoutMillis()
        // This fixed 3000 goes to QuicHelper.newStream, while the chain's read and write timeouts
        // in milliseconds go only to the QuicStream.
        val timeout = 3000
        try {
            val streamId = QuicHelper.newStream(handle, requestHeader, finished, timeout)
            val stream = QuicStream(this, streamId, finished, readTimeout, writeTimeout)
            // Registration happens only after QuicStream is built, so a failed construction leaves
            // no StreamDestroyer registered for the stream id.
            Destructor.register(stream, StreamDestroyer(streamId))
            return stream
        } catch (e: QuicConnectionShutdownException) {
            val ex = ConnectionShutdownException()
            ex.initCause(e)
            throw ex
        } catch (e: QuicStreamResetException) {
            throw StreamResetException(ErrorCode.REFUSED_STREAM)
        } catch (e: QuicSocketTimeoutException) {
            val ex = QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT, e.message)
            ex.initCause(e)
            throw ex
        } catch (e: QuicProtocolException) {
            val ex = QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT, e.message)
            ex.initCause(e)
            throw ex
        } catch (e: QuicSocketException) {
            val ex = QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT, e.message)
            ex.initCause(e)
            throw ex
        }
    }
}
