/*
 * Wraps another OkHttp request body so that each chunk written to the network sink first checks
 * for cancel or pause and then reports the bytes sent so far. writeTo() places a CountingSink
 * between the wrapped body and the real sink. The wrapped body writes through an Okio buffer, and
 * the counting sink sees each chunk as that buffer emits it. Content type and length come
 * unchanged from the wrapped body.
 */
package com.heytap.cloud.sdk.cloudstorage.internal;

import okhttp3.MediaType;

import java.io.IOException;

import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public final class CountingRequestBody extends RequestBody {

    private static final String TAG = "CountingRequestBody";
    private final ICancellationHandler mCancellationHandler;
    private final RequestBody mBody;
    private final IProgressHandler mProgress;
    private static final int SEGMENT_SIZE = 2048;

    protected final class CountingSink extends ForwardingSink {

        private long mBytesWritten = 0;

        public CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            // With neither handler the sink just forwards, so the wrapper adds only the buffer.
            if (mCancellationHandler == null && mProgress == null) {
                super.write(source, byteCount);
                return;
            }
            if (mCancellationHandler != null) {
                // Stopping works by throwing these IOException subclasses, which abort the write;
                // the unsent source buffer is closed first.
                if (mCancellationHandler.isCancelled()) {
                    source.close();
                    throw new ICancellationHandler.CancellationException();
                }
                if (mCancellationHandler.isPaused()) {
                    source.close();
                    throw new ICancellationHandler.PausedException();
                }
            }
            super.write(source, byteCount);
            // Progress is cumulative: if a 10,000-byte body is written as 8,192 and then 1,808
            // bytes, the handler sees 8,192 of 10,000 and then 10,000 of 10,000.
            this.mBytesWritten = this.mBytesWritten + byteCount;
            if (mProgress != null) {
                mProgress.onProgress(this.mBytesWritten, contentLength());
            }
        }
    }

    public CountingRequestBody(RequestBody body, IProgressHandler progressHandler, ICancellationHandler cancellationHandler) {
        this.mBody = body;
        this.mProgress = progressHandler;
        this.mCancellationHandler = cancellationHandler;
    }

    @Override
    public long contentLength() throws IOException {
        return mBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return mBody.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        BufferedSink sinkWr = Okio.buffer(new CountingSink(sink));
        mBody.writeTo(sinkWr);
        // Flushing pushes any bytes still held in the Okio buffer through the counting sink, so
        // the final progress report and its cancel check happen before writeTo returns.
        sinkWr.flush();
    }
}
