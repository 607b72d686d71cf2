package com.heytap.webpro.preload.api.http;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * A response of the preload HTTP engine. It owns the connection and must be closed.
 */
public interface IHttpResponse extends Closeable {

    InputStream bodyStream() throws IOException;

    /** The charset name of the body (UTF-8 when the response does not name one). */
    String charset();

    @Override
    void close() throws IOException;

    long contentLength();

    String contentType();

    String header(String name);

    Map<String, String> headers();

    int statusCode();

    String statusMessage();

    /** The whole body decoded with {@link #charset()}. */
    String bodyString();

    /** True for a 2xx status. */
    boolean isSuccessful();
}
