/*
 * Adapts an OkHttp Response to IHttpResponse. Every method that reads the body first checks for a
 * null body and falls back: bodyStream throws IOException, charset returns UTF-8, contentLength
 * returns 0, contentType returns null, and close does nothing. bodyString and isSuccessful pass
 * this adapter to HttpResponseUtils, so those helpers see the same fallbacks.
 */
package com.heytap.webpro.preload.api.http.impl;

import androidx.annotation.NonNull;

import okhttp3.MediaType;
import com.heytap.webpro.preload.api.http.HttpResponseUtils;
import com.heytap.webpro.preload.api.http.IHttpResponse;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

public class PreloadOkHttpHttpResponse implements IHttpResponse {

    @NonNull
    private final Response mResponse;

    public PreloadOkHttpHttpResponse(@NonNull Response response) {
        this.mResponse = response;
    }

    @Override
    public InputStream bodyStream() throws IOException {
        if (mResponse.body() == null) {
            throw new IOException("http response failed!");
        }

        // The stream reads directly from the network and can be consumed only once.
        return mResponse.body().byteStream();
    }

    @Override
    public String charset() {
        MediaType mediaType;
        mediaType = mResponse.body() == null ? null : mResponse.body().contentType();
        if (mediaType != null) {
            Charset charset = mediaType.charset();
            if (charset != null) {
                return charset.name();
            }
        }
        // "text/html; charset=GBK" yields "GBK", while "text/html" with no charset parameter falls
        // back to "UTF-8".
        return StandardCharsets.UTF_8.name();
    }

    @Override
    public void close() throws IOException {
        if (mResponse.body() == null) {
            return;
        }

        mResponse.close();
    }

    @Override
    public long contentLength() {
        // OkHttp reports -1 when the length is unknown, so 0 here means no body and -1 means a
        // body of unknown size.
        return mResponse.body() == null ? 0 : mResponse.body().contentLength();
    }

    @Override
    public String contentType() {
        MediaType mediaType;
        mediaType = mResponse.body() == null ? null : mResponse.body().contentType();
        return mediaType == null ? null : mediaType.toString();
    }

    @Override
    public String header(String name) {
        return mResponse.header(name);
    }

    @Override
    public Map<String, String> headers() {
        Map<String, String> head = new HashMap<>();
        for (String key : mResponse.headers().names()) {
            // header() returns the last value for a name, so repeated headers such as two
            // Set-Cookie lines collapse to the last one.
            head.put(key, header(key));
        }
        return head;
    }

    @Override
    public int statusCode() {
        return mResponse.code();
    }

    @Override
    public String statusMessage() {
        return mResponse.message();
    }

    @Override
    public String bodyString() {
        try {
            return HttpResponseUtils.bodyString(this);
        } catch (Throwable e) {
            // Passes the original exception on unwrapped, including checked ones, even though
            // bodyString declares none.
            throw rethrow(e);
        }
    }

    @Override
    public boolean isSuccessful() {
        return HttpResponseUtils.isSuccessful(this);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
