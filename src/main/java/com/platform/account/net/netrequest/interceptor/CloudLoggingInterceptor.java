/*
 * An OkHttp interceptor that logs each exchange and returns the response it got. It reads the
 * level once per call, logs the request, times chain.proceed, then logs the response. Bodies are
 * printed only at BODY, only for text-like media types and only when within MAX_BODY_LOG. The
 * response body is read from a clone of its buffered bytes, so the caller can still read the body.
 */
package com.platform.account.net.netrequest.interceptor;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 * Logs the requests and responses of the network kit through a Logger, in as much detail as
 * the level asks: the request and response lines (BASIC), plus headers (HEADERS), plus text
 * bodies (BODY).
 */
public final class CloudLoggingInterceptor implements Interceptor {
    private static final Charset UTF8 = StandardCharsets.UTF_8;
    /** Bodies longer than this are not printed. */
    private static final long MAX_BODY_LOG = 64 * 1024;

    public enum Level {
        NONE,
        BASIC,
        HEADERS,
        BODY
    }

    /** Where the log lines go. */
    public interface Logger {
        void log(String message);
    }

    private final Logger logger;
    /**
     * Volatile, so a level change made on another thread applies to the next intercepted call.
     */
    public volatile Level level = Level.NONE;

    public CloudLoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    public CloudLoggingInterceptor setLevel(Level level) {
        if (level == null) {
            throw new NullPointerException("level == null. Use Level.NONE instead.");
        }
        this.level = level;
        return this;
    }

    public Level getLevel() {
        return level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Copied once, so a concurrent setLevel cannot change the level mid-exchange and leave
        // start and end lines unmatched.
        Level currentLevel = this.level;
        Request request = chain.request();
        // A null logger also means pass-through, so a logger-less instance forwards requests
        // untouched.
        if (currentLevel == Level.NONE || logger == null) {
            return chain.proceed(request);
        }
        boolean logBody = currentLevel == Level.BODY;
        boolean logHeaders = logBody || currentLevel == Level.HEADERS;

        RequestBody requestBody = request.body();
        StringBuilder start = new StringBuilder("--> ").append(request.method()).append(' ').append(request.url());
        if (!logHeaders && requestBody != null) {
            // Without headers, the start line carries the body size instead, for example "--> POST
            // <url> (42-byte body)"; an unknown length shows as -1.
            start.append(" (").append(requestBody.contentLength()).append("-byte body)");
        }
        logger.log(start.toString());

        if (logHeaders) {
            logHeaders(request.headers());
            // An unknown length (-1) also passes the size check, since -1 is below MAX_BODY_LOG.
            if (logBody && requestBody != null && isText(requestBody.contentType())
                    && requestBody.contentLength() <= MAX_BODY_LOG) {
                Buffer buffer = new Buffer();
                // Copies the body into a local Buffer, which readString then drains.
                requestBody.writeTo(buffer);
                logger.log(buffer.readString(charsetOf(requestBody.contentType())));
            }
            logger.log("--> END " + request.method());
        }

        long startNs = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            logger.log("<-- HTTP FAILED: " + e);
            throw e;
        }
        // Covers the time spent in every interceptor after this one as well as the network.
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        ResponseBody responseBody = response.body();
        // An empty reason phrase adds no extra space, as in "<-- 200 OK <url> (120ms)" versus "<--
        // 200 <url> (120ms)". The URL comes from the request that produced the response.
        logger.log("<-- " + response.code() + (response.message().isEmpty() ? "" : ' ' + response.message())
                + ' ' + response.request().url() + " (" + tookMs + "ms)");
        if (logHeaders) {
            logHeaders(response.headers());
            if (logBody && responseBody != null && isText(responseBody.contentType())) {
                BufferedSource source = responseBody.source();
                // Buffers up to MAX_BODY_LOG bytes without consuming them; the result of request,
                // which is false at end of stream, is not needed here.
                source.request(MAX_BODY_LOG);
                Buffer buffer = source.getBuffer();
                if (buffer.size() <= MAX_BODY_LOG) {
                    // Reading from a clone leaves the buffered bytes in place for whoever reads
                    // the response body later.
                    logger.log(buffer.clone().readString(charsetOf(responseBody.contentType())));
                }
            }
            logger.log("<-- END HTTP");
        }
        return response;
    }

    private void logHeaders(Headers headers) {
        for (int i = 0, count = headers.size(); i < count; i++) {
            logger.log(headers.name(i) + ": " + headers.value(i));
        }
    }

    private static boolean isText(MediaType contentType) {
        if (contentType == null) {
            return false;
        }
        // Matches by substring of the lowercased subtype, so application/json,
        // application/problem+json and text/xml all count, while image or octet-stream bodies do
        // not.
        String subtype = contentType.subtype() == null ? "" : contentType.subtype().toLowerCase();
        return "text".equals(contentType.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("x-www-form-urlencoded");
    }

    private static Charset charsetOf(MediaType contentType) {
        // A missing content type and a missing charset parameter both fall back to UTF-8.
        Charset charset = contentType == null ? null : contentType.charset(UTF8);
        return charset == null ? UTF8 : charset;
    }
}
