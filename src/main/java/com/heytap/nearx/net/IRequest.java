package com.heytap.nearx.net;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A GET request of the config SDK: the url, headers, query parameters, timeouts (connect, read,
 * write; in milliseconds, -1 for the client's default) and free-form configs that travel with the
 * request and come back on the response.
 */
public class IRequest {
    private final String url;
    private final Map<String, String> header;
    private final Map<String, String> params;
    private final Map<String, Object> configs;
    private final int connectTimeout;
    private final int readTimeout;
    private final int writeTimeout;

    private IRequest(Builder builder) {
        this.url = builder.url;
        this.header = builder.header;
        this.params = builder.params;
        this.configs = builder.configs;
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.writeTimeout = builder.writeTimeout;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeader() {
        return header;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Map<String, Object> getConfigs() {
        return configs;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public int getWriteTimeout() {
        return writeTimeout;
    }

    @Override
    public String toString() {
        return "IRequest{url='" + url + "', header=" + header + ", params=" + params + '}';
    }

    public static class Builder {
        private String url;
        private final Map<String, String> header = new LinkedHashMap<>();
        private final Map<String, String> params = new LinkedHashMap<>();
        private final Map<String, Object> configs = new LinkedHashMap<>();
        private int connectTimeout = -1;
        private int readTimeout = -1;
        private int writeTimeout = -1;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder addHeader(String key, String value) {
            header.put(key, value);
            return this;
        }

        public Builder addHeaders(Map<String, String> headers) {
            if (headers != null) {
                header.putAll(headers);
            }
            return this;
        }

        public Builder addParams(String key, String value) {
            params.put(key, value);
            return this;
        }

        public Builder addConfig(String key, Object value) {
            configs.put(key, value);
            return this;
        }

        /** Sets the connect, read and write timeouts in milliseconds; -1 keeps the client's default. */
        public Builder setTimeOut(int connectTimeout, int readTimeout, int writeTimeout) {
            this.connectTimeout = connectTimeout;
            this.readTimeout = readTimeout;
            this.writeTimeout = writeTimeout;
            return this;
        }

        /** Uses one timeout in milliseconds for connecting, reading and writing. */
        public Builder timeout(int millis) {
            return setTimeOut(millis, millis, millis);
        }

        public String getUrl() {
            return url;
        }

        public Map<String, String> getHeader() {
            return header;
        }

        public IRequest build() {
            if (url == null || url.isEmpty()) {
                throw new IllegalArgumentException("url is empty");
            }
            return new IRequest(this);
        }
    }
}
