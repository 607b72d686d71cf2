package com.heytap.cloudsdk.config;

import com.heytap.cloudsdk.netrequest.cloudconfig.CloudAppServerConfig;

/**
 * Stand-in for the cloud SDK's holder of the cloud server configuration. The configuration is
 * fetched from the cloud server by the cloud app, which this build does not have, so none is held.
 */
public class ServerConfigManager {

    public static final class Holder {
        public static final ServerConfigManager INSTANCE = new ServerConfigManager();

        private Holder() {
        }
    }

    /** The server configuration; null while none was fetched. */
    public volatile CloudAppServerConfig serverConfig;
}
