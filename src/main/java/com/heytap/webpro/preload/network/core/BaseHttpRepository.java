package com.heytap.webpro.preload.network.core;

import androidx.annotation.WorkerThread;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.heytap.webpro.preload.api.http.IHttpEngine;
import com.heytap.webpro.preload.api.http.IHttpRequest;
import com.heytap.webpro.preload.api.http.IHttpResponse;
import com.heytap.webpro.preload.api.http.impl.PreloadOkHttpEngine;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the preload repositories: GET requests through the preload HTTP engine and Gson
 * parsing of JSON answers. Requests run synchronously and must be made off the main thread.
 */
public class BaseHttpRepository {

    private static final Gson GSON = new Gson();

    private final IHttpEngine mHttpEngine;

    public BaseHttpRepository() {
        this(new PreloadOkHttpEngine());
    }

    public BaseHttpRepository(IHttpEngine httpEngine) {
        this.mHttpEngine = httpEngine;
    }

    /** Sends a GET to {@code url} with the given headers (may be null); the caller closes the response. */
    @WorkerThread
    protected IHttpResponse httpGet(String url, Map<String, String> headers) throws IOException {
        return mHttpEngine.execute(new Request(url, "GET", headers));
    }

    /** Parses the body of {@code response} as {@code type}; null for an empty body. */
    protected <T> T fetchObject(IHttpResponse response, Type type) throws IOException {
        String body = response.bodyString();
        if (body == null || body.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(body, type);
        } catch (JsonParseException e) {
            throw new IOException("response parse failed: " + e.getMessage(), e);
        }
    }

    private static final class Request implements IHttpRequest {
        private final String url;
        private final String method;
        private final Map<String, String> headers;

        Request(String url, String method, Map<String, String> headers) {
            this.url = url;
            this.method = method;
            this.headers = headers == null ? Collections.emptyMap() : new HashMap<>(headers);
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public String getMethod() {
            return method;
        }

        @Override
        public Map<String, String> getHeaders() {
            return headers;
        }

        @Override
        public byte[] getContent() {
            return null;
        }

        @Override
        public String getContentType() {
            return null;
        }
    }
}
