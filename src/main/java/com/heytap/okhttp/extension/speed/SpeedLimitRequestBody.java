/*
 * Wraps an OkHttp request body so every chunk written to the network passes through a forwarding
 * sink that can throttle upload and record upload volume. Length and media type come straight from
 * the wrapped body. When the manager reports that upload is limited, each write is bracketed by
 * beforeWrite and afterWritten, and afterWritten receives the detector's current upload speed and
 * the chunk size. Flow is recorded after each write whenever the detector asks for it.
 */
package com.heytap.okhttp.extension.speed;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.MediaType;

import java.io.IOException;


import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public final class SpeedLimitRequestBody extends RequestBody {

    private final RequestBody requestBody;
    private final SpeedDetector speedDetector;
    private final SpeedManager speedManager;

    @Override
    public long contentLength() throws IOException {
        return this.requestBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return this.requestBody.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        Intrinsics.checkNotNullParameter(sink, "sink");
        // The wrapped body writes into an Okio buffer in front of the throttling sink, and flush
        // pushes the bytes still held there through it before returning, so the tail of the body
        // is not left unsent.
        BufferedSink buffer = Okio.buffer(wrap(sink));
        this.requestBody.writeTo(buffer);
        buffer.flush();
    }

    public SpeedLimitRequestBody(RequestBody requestBody, SpeedDetector speedDetector, SpeedManager speedManager) {
        Intrinsics.checkNotNullParameter(requestBody, "requestBody");
        Intrinsics.checkNotNullParameter(speedDetector, "speedDetector");
        Intrinsics.checkNotNullParameter(speedManager, "speedManager");
        this.requestBody = requestBody;
        this.speedDetector = speedDetector;
        this.speedManager = speedManager;
    }

    private final Sink wrap(Sink sink) {
        return new ForwardingSink(sink) { // from class: com.heytap.okhttp.extension.speed.SpeedLimitRequestBody.wrap.1
            @Override // okio.ForwardingSink, okio.Sink
            public void write(Buffer source, long byteCount) throws IOException {
                Intrinsics.checkNotNullParameter(source, "source");
                if (SpeedLimitRequestBody.this.speedManager.isUpFlowLimit()) {
                    SpeedLimitRequestBody.this.speedManager.beforeWrite();
                    super.write(source, byteCount);
                    SpeedLimitRequestBody.this.speedManager.afterWritten(SpeedLimitRequestBody.this.speedDetector.getUpSpeed(), byteCount);
                } else {
                    super.write(source, byteCount);
                }
                // Recording happens whether or not throttling is on, and after the write, so a
                // write that throws is not counted.
                if (SpeedLimitRequestBody.this.speedDetector.shouldRecordFlow()) {
                    SpeedLimitRequestBody.this.speedDetector.recordUpFlow(byteCount);
                }
            }
        };
    }
}
