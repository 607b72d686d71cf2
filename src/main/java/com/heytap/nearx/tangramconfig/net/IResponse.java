package com.heytap.nearx.tangramconfig.net;

import java.util.Collections;
import java.util.Map;

import kotlin.jvm.functions.Function0;

/**
 * The answer to an {@link IRequest}: status code, message, headers, the body (read on demand
 * through a supplier), an extra value supplier (for example the content length) and the request's
 * configs.
 */
public class IResponse {
    private final int code;
    private final String message;
    private final Map<String, String> header;
    private final Function0<byte[]> body;
    private final Function0<?> extFunction;
    private final Map<String, Object> configs;

    public IResponse(int code, String message, Map<String, String> header, Function0<byte[]> body,
                     Function0<?> extFunction, Map<String, Object> configs) {
        this.code = code;
        this.message = message;
        this.header = header == null ? Collections.<String, String>emptyMap() : header;
        this.body = body;
        this.extFunction = extFunction;
        this.configs = configs;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Map<String, String> getHeader() {
        return header;
    }

    /** The body supplier; invoking it gives the body bytes, or null when there is none. */
    public Function0<byte[]> getBody() {
        return body == null ? () -> null : body;
    }

    /** The extra value the client attached, or null. */
    public Object getExtra() {
        return extFunction == null ? null : extFunction.invoke();
    }

    public Map<String, Object> getConfigs() {
        return configs;
    }

    /** The request config stored under {@code key}, or null. */
    public Object config(String key) {
        return configs == null ? null : configs.get(key);
    }

    /** Whether the status code is a 2xx success. */
    public boolean isSuccess() {
        return code >= 200 && code < 300;
    }

    @Override
    public String toString() {
        return "IResponse{code=" + code + ", message='" + message + "', header=" + header + '}';
    }
}
