/*
 * Wraps another request body and gzip-compresses its bytes as they are written, keeping the
 * wrapped body's content type.
 */
package com.jalrovik.interceptor;

import java.io.IOException;

public final class GzipRequestBody extends okhttp3.RequestBody {
    public final okhttp3.RequestBody delegate;

    public GzipRequestBody(okhttp3.RequestBody delegate) {
        this.delegate = delegate;
    }

    @Override
    public okhttp3.MediaType contentType() {
        return delegate.contentType();
    }

    /**
     * Chunked
     */
    @Override
    public long contentLength() {
        // -1 tells OkHttp that the length is unknown, because the compressed size exists only
        // after writing.
        return -1;
    }

    @Override
    public void writeTo(okio.BufferedSink sink) throws IOException {
        okio.BufferedSink gzipSink = okio.Okio.buffer(new okio.GzipSink(sink));
        delegate.writeTo(gzipSink);
        // Closing the gzip sink finishes the deflate stream and writes the gzip trailer; without
        // it the sent body would be incomplete.
        gzipSink.close();
    }
}
