/*
 * Wraps an OkHttp response body so reads pass through a forwarding source that can throttle
 * download and record downloaded bytes. Media type comes from the wrapped body, and length goes
 * through orDefault. The buffered, wrapped source is built on the first call to source() and
 * cached, so every caller shares one stream and its read position.
 */
package com.heytap.okhttp.extension.speed;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.MediaType;
import com.heytap.common.util.DefValueUtilKt;

import java.io.IOException;


import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public final class SpeedLimitResponseBody extends ResponseBody {

    private final ResponseBody responseBody;
    private final SpeedDetector speedDetector;
    private final SpeedManager speedManager;

    /**
     * This is null until source() is first called, and it is then reused for the life of the body.
     */
    private BufferedSource source;

    @Override
    public long contentLength() {
        return DefValueUtilKt.orDefault(this.responseBody.contentLength());
    }

    @Override
    public MediaType contentType() {
        return this.responseBody.contentType();
    }

    @Override
    public BufferedSource source() {
        // Returning the cached source keeps a single buffer, because building a new one on each
        // call would lose bytes already pulled into the earlier buffer.
        BufferedSource bufferedSource = this.source;
        if (bufferedSource != null) {
            return bufferedSource;
        }
        BufferedSource source = this.responseBody.source();
        Intrinsics.checkNotNullExpressionValue(source, "responseBody.source()");
        BufferedSource bufferedSourceBuffer = Okio.buffer(wrap(source));
        this.source = bufferedSourceBuffer;
        return bufferedSourceBuffer;
    }

    public SpeedLimitResponseBody(ResponseBody responseBody, SpeedDetector speedDetector, SpeedManager speedManager) {
        Intrinsics.checkNotNullParameter(responseBody, "responseBody");
        Intrinsics.checkNotNullParameter(speedDetector, "speedDetector");
        Intrinsics.checkNotNullParameter(speedManager, "speedManager");
        this.responseBody = responseBody;
        this.speedDetector = speedDetector;
        this.speedManager = speedManager;
    }

    private final Source wrap(Source source) {
        return new ForwardingSource(source) { // from class: com.heytap.okhttp.extension.speed.SpeedLimitResponseBody.wrap.1
            @Override // okio.ForwardingSource, okio.Source
            public long read(Buffer sink, long byteCount) throws IOException {
                long read;
                Intrinsics.checkNotNullParameter(sink, "sink");
                // When download is limited, the caller's byteCount is ignored and at most 8192
                // bytes are read per call, so beforeRead and afterRead pace small steps. For
                // example, a request for 65536 bytes returns at most 8192, and afterRead receives
                // the detector's download speed and the bytes actually read.
                if (SpeedLimitResponseBody.this.speedManager.isDownFlowLimit()) {
                    SpeedLimitResponseBody.this.speedManager.beforeRead();
                    read = super.read(sink, 8192L);
                    // A value of -1 marks the end of the stream and is neither reported to the
                    // manager nor recorded as flow.
                    if (read != -1) {
                        SpeedLimitResponseBody.this.speedManager.afterRead(SpeedLimitResponseBody.this.speedDetector.getDownSpeed(), read);
                    }
                } else {
                    // Unthrottled reads honour the caller's byteCount unchanged.
                    read = super.read(sink, byteCount);
                }
                if (read != -1 && SpeedLimitResponseBody.this.speedDetector.shouldRecordFlow()) {
                    SpeedLimitResponseBody.this.speedDetector.recordDownFlow(read);
                }
                // The raw count is returned, so callers see -1 at the end of the stream, as with
                // any Source.
                return read;
            }
        };
    }
}
