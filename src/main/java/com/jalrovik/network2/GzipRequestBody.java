/*
 * Wraps another request body, keeps its media type, and gzip-compresses its bytes as they are
 * written.
 */
package com.jalrovik.network2;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

import java.io.IOException;

/**
 * 压缩请求体
 */
public final class GzipRequestBody extends RequestBody {
    public final RequestBody delegate;

    public GzipRequestBody(RequestBody delegate) {
        this.delegate = delegate;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    // 压缩后的长度事先未知
    @Override
    public long contentLength() {
        // -1 tells OkHttp the length is unknown, so no fixed Content-Length is sent.
        return -1;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        BufferedSink bufferedSink = Okio.buffer(new GzipSink(sink));
        delegate.writeTo(bufferedSink);
        // Closing is what writes the gzip trailer and flushes it into sink.
        bufferedSink.close();
    }
}
