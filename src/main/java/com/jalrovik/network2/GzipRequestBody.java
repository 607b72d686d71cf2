package com.jalrovik.network2;

import com.jalrovik.okhttp.MediaType;
import okhttp3.RequestBody;
import com.jalrovik.okio.BufferedSink;
import com.jalrovik.okio.GzipSink;
import com.jalrovik.okio.Okio;
import com.jalrovik.okio.RealBufferedSink;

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
        return -1;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        RealBufferedSink bufferedSink = Okio.buffer(new GzipSink(sink));
        delegate.writeTo(bufferedSink);
        bufferedSink.close();
    }
}
