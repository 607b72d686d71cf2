package com.jalrovik.network;

import com.jalrovik.header.BizHeader;

/**
 * Holds the member centre's network client, set once when the module starts; the repositories
 * build their services on it and fail with their own error while it is not set.
 */
public final class NetworkInitializer {

    private static final NetworkInitializer INSTANCE = new NetworkInitializer();

    private volatile NetworkClient module;

    private NetworkInitializer() {
    }

    public static NetworkInitializer getInstance() {
        return INSTANCE;
    }

    public static void init(NetworkClient client) {
        INSTANCE.module = client;
    }

    /** The client set by {@link #init}, null before. */
    public NetworkClient getModule() {
        return module;
    }

    /** Builds the client for one server with the business headers and the debug switch. */
    public static final class Builder {

        private final NetworkClient.Builder builder;

        public Builder(String baseUrl) {
            builder = new NetworkClient.Builder(baseUrl);
        }

        public Builder setBizHeader(BizHeader bizHeader) {
            builder.setHeaderProvider(bizHeader);
            return this;
        }

        public Builder setDebug(boolean debug) {
            builder.setDebug(debug);
            return this;
        }

        public NetworkClient build() {
            return builder.build();
        }
    }
}
