package com.heytap.nearx.tangramconfig.net;

/**
 * Tells the tangram config SDK whether it may use the network now. {@link #DEFAULT} always allows
 * it; apps register their own callback to gate fetches (for example on a privacy consent).
 */
public interface INetworkCallback {

    boolean isNetworkAvailable();

    INetworkCallback DEFAULT = new INetworkCallback() {
        @Override
        public boolean isNetworkAvailable() {
            return true;
        }
    };
}
