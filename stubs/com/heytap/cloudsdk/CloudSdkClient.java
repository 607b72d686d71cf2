package com.heytap.cloudsdk;

import android.content.Context;

/**
 * Stand-in for the cloud SDK's client entry that the host app sets up with its configuration
 * (context and client options). Nothing in this build sets it up, so no configuration is held.
 */
public final class CloudSdkClient {

    private static final CloudSdkClient INSTANCE = new CloudSdkClient();

    /** The host's configuration; null while the SDK was not set up. */
    public volatile ClientConfig clientConfig;

    public static CloudSdkClient getInstance() {
        return INSTANCE;
    }

    public static final class ClientConfig {
        public final Context context;

        public ClientConfig(Context context) {
            this.context = context;
        }
    }
}
