/*
 * Adapts one QUIC stream handle to the Source and Sink types by calling QuicHelper read and send
 * methods with that handle and the read or write timeout. Headers come from readHeaders, the
 * request body goes out through StreamSink in chunks of up to 8 KiB, and the response body comes
 * in through StreamSource in chunks of up to 256 KiB. In readHeaders, the sink and the source,
 * helper exceptions are translated alike: connection shutdown becomes ConnectionShutdownException,
 * stream reset becomes StreamResetException, and socket timeout, protocol and socket errors become
 * QuicTimeoutRetryException with QUIC_TIMEOUT.
 */
package com.jalrovik.quic

import com.jalrovik.io.AsyncTimeout
import com.jalrovik.io.Buffer
import com.jalrovik.io.Sink
import com.jalrovik.io.Source
import com.jalrovik.io.Timeout
import com.heytap.nearx.net.quic.QuicConnectionShutdownException
import com.heytap.nearx.net.quic.QuicHelper
import com.heytap.nearx.net.quic.QuicProtocolException
import com.heytap.nearx.net.quic.QuicSocketException
import com.heytap.nearx.net.quic.QuicSocketTimeoutException
import com.heytap.nearx.net.quic.QuicStreamResetException
import com.heytap.nearx.net.quic.RustObject
import java.io.IOException
import java.nio.ByteBuffer
import okhttp3.internal.http2.ConnectionShutdownException
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.StreamResetException
import okhttp3.internal.http3.QuicTimeoutRetryException

/** Wraps a native QUIC stream handle. */
class QuicStream(
    connection: QuicConnection,
    handle: Long,
    private val noBody: Boolean,
    private val readTimeout: Int,
    private val writeTimeout: Int
) {

    /**
     * Assigned from the constructor argument in the init block at the end of the class, and passed
     * to every QuicHelper call here.
     */
    @RustObject
    private val handle: Long

    /**
     * Reads the response headers of this stream.
     * @return the response headers
     * @throws StreamResetException
     * @throws ConnectionShutdownException
     * @throws QuicTimeoutRetryException
     */
    @Throws(IOException::class)
    fun readHeaders(): MutableMap<String, String>? {
        // The map is returned as the helper gives it, possibly null; a reset here is reported as
        // REFUSED_STREAM, while the sink and source report resets as CANCEL.
        return try {
            QuicHelper.readResponseHeaders(handle, readTimeout)
        } catch (e: QuicConnectionShutdownException) {
            val exception = ConnectionShutdownException()
            exception.initCause(e)
            throw exception
        } catch (e: QuicStreamResetException) {
            // Unlike the other branches, no cause is attached to this exception.
            throw StreamResetException(ErrorCode.REFUSED_STREAM)
        } catch (e: QuicSocketTimeoutException) {
            val exception = QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT)
            exception.initCause(e)
            throw exception
        } catch (e: QuicProtocolException) {
            val exception = QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT)
            exception.initCause(e)
            throw exception
        } catch (e: QuicSocketException) {
            val exception = QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT)
            exception.initCause(e)
            throw exception
        }
    }

    /**
     * These four are assigned in the trailing init block; Kotlin runs initializers and init blocks
     * in textual order, so that block must stay below these declarations.
     */
    private val source:StreamSource
    private val sink:StreamSink
    private val sourceTimeout:StreamTimeout
    private val sinkTimeout:StreamTimeout

    @Throws(IOException::class)
    fun resetStream() {
        // Helper exceptions from the reset are passed through untranslated, unlike in the read and
        // write paths.
        QuicHelper.rstStream(handle, 256)
    }

    inner class StreamSink : Sink{
        /**
         * Direct buffer that caps each send at 8192 bytes; between sends its position and limit
         * are both 0.
         */
        val writeBuffer: ByteBuffer = ByteBuffer.allocateDirect(8 * 1024);
        var closed: Boolean= false;
        private val noBody:Boolean= this@QuicStream.noBody

        init {
            // rewind then flip leaves position 0 and limit 0, so the buffer starts out empty.
            writeBuffer.rewind().flip()
        }

        @Throws(IOException::class)
        override fun close() {
            // A second close, or any close on a no-body stream, sends nothing.
            if (noBody||closed) return
            closed = true;
            // This sets the limit to 0, so the final send carries zero bytes with the finished
            // flag; body bytes were already sent by write.
            writeBuffer.rewind().flip();
            try {
                QuicHelper.sendRequestBody(handle, writeBuffer, writeBuffer.limit(),
                        true/*finished*/, writeTimeout);
            } catch (e: QuicConnectionShutdownException) {
                val exception = ConnectionShutdownException();
                exception.initCause(e);
                throw exception
            } catch (e:QuicStreamResetException) {
                throw StreamResetException(ErrorCode.CANCEL);
            }catch (e:QuicSocketTimeoutException){
                val exception = QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT);
                exception.initCause(e);
                throw exception;
            }catch (e:QuicProtocolException){
                val exception = QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT);
                exception.initCause(e);
                throw exception;
            }catch (e:QuicSocketException){
                val exception = QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT);
                exception.initCause(e);
                throw exception;
            }
        }
        @Throws(IOException::class)
        private fun writeBufferedData() {
            // Reached from both flush and write, so either one throws after close.
            if (closed) throw IOException("stream closed")
            try {
                QuicHelper.
                    sendRequestBody(handle, writeBuffer, writeBuffer.limit(), false, writeTimeout);
            } catch (e: QuicConnectionShutdownException) {
                val exception = ConnectionShutdownException();
                exception.initCause(e);
                throw exception;
            } catch (e: QuicStreamResetException) {
                throw StreamResetException(ErrorCode.CANCEL);
            }catch (e:QuicSocketTimeoutException){
                val exception = QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT);
                exception.initCause(e);
                throw exception;
            }catch (e:QuicProtocolException){
                val exception = QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT);
                exception.initCause(e);
                throw exception;
            }catch (e:QuicSocketException){
                val exception = QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT);
                exception.initCause(e);
                throw exception;
            }
            // Empties the buffer again (position and limit 0) so a later flush with no new write
            // sends zero bytes.
            writeBuffer.rewind().flip();
        }

        @Throws(IOException::class)
        override fun flush() {
            // With noBody set, flush, write and close all return without calling the helper.
            if (noBody) return;
            writeBufferedData();
        }

        override fun timeout(): Timeout {
            return sinkTimeout;
        }

        @Throws(IOException::class)
        override fun write(source: Buffer, byteCount: Long) {
            if (noBody) return;
            var restByte: Long = byteCount
            var len: Int
            // Each pass sends one chunk at once with finished false; for example byteCount 20000
            // gives chunks of 8192, 8192 and 3616 bytes.
            while (restByte > 0) {
                writeBuffer.clear()
                // Capping the limit stops source.read from taking more than the bytes still owed
                // or the buffer capacity.
                writeBuffer.limit(minOf(restByte, writeBuffer.capacity().toLong()).toInt())
                len = source.read(writeBuffer)
                // flip sets the limit to the bytes just read and the position to 0; the rewind
                // after it changes neither.
                writeBuffer.flip().rewind()
                // A read that yields no bytes ends the loop early, leaving the rest of byteCount
                // unsent.
                if (len <= 0) break
                restByte -= len;
                writeBufferedData();
            }
        }

    }

    private inner class StreamSource: Source {
        private var finished: Boolean = false
        private var closed = false
        /**
         * Each helper read may fill up to CHUNKSIZE bytes, whatever byteCount is.
         */
        private val  readBuffer  = ByteBuffer.allocateDirect(CHUNKSIZE)

        @Throws(IOException::class)
        override fun read(sink: Buffer, byteCount: Long): Long {
            if (closed) throw IOException("stream closed")
            if (finished) return -1
            var totalRead: Long = 0
            // The bound is checked only between chunks, so with byteCount 8192 and a 100000-byte
            // chunk the call writes and returns 100000.
            while (totalRead < byteCount) {
                readBuffer.clear()
                try {
                    val len: Int

                    len = QuicHelper.readResponseBody(handle, readBuffer, readTimeout)
                    // At end of body, a call that has read nothing yet returns 0, and every later
                    // call returns -1 through the finished check.
                    if (len == -1) {
                        finished = true
                        break
                    } else {
                        totalRead += len.toLong()
                        // Limit len and position 0 make sink.write consume exactly the len bytes
                        // just read.
                        readBuffer.limit(len).rewind()
                        sink.write(readBuffer)
                    }
                } catch (e: QuicConnectionShutdownException) {
                    val exception = ConnectionShutdownException()
                    exception.initCause(e)
                    throw exception
                } catch (e: QuicStreamResetException) {
                    throw StreamResetException(ErrorCode.CANCEL)
                }catch (e:QuicSocketTimeoutException){
                    val exception = QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT)
                    exception.initCause(e)
                    throw exception

                }catch (e:QuicProtocolException){
                    val exception = QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT)
                    exception.initCause(e)
                    throw exception

                }catch (e:QuicSocketException){
                    val exception = QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT)
                    exception.initCause(e)
                    throw exception

                }
            }
            return totalRead
        }

        override fun close() {
            // Later reads throw; no helper call is made here.
            closed = true
            readBuffer.clear()
        }

        override fun timeout(): Timeout {
            return sourceTimeout;
        }
    }

    private inner class StreamTimeout: AsyncTimeout(){

        /**
         * Wraps the given cause, which may be null, in a plain IOException.
         */
        override fun newTimeoutException( e: IOException?): IOException {
            return IOException(e)
        }

        /**
         * Expiry triggers no action on the stream.
         */
        override fun timedOut() {}
    }
    companion object{
        /**
         * 256 * 1024 = 262144 bytes per response read buffer.
         */
        private val CHUNKSIZE = 256 * 1024
    }

    /**
     * handle is assigned before the inner source and sink objects are built.
     */
    init {
        this.handle = handle
        source= StreamSource()
        sink= StreamSink()
        sourceTimeout= StreamTimeout()
        sinkTimeout=StreamTimeout()
    }


}
