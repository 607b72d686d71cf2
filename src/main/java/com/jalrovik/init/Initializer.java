package com.jalrovik.init;

import com.heytap.httpdns.webkit.extension.api.HttpDnsNearX;

/** Start of the network components of the app. */
public interface Initializer {

    /** Told once when the HttpDns start (DnsInitTask) has ended. */
    interface Callback {

        /** httpDns is the started HttpDns, null when success is false; errorMsg is "" on success. */
        void onHttpDnsInit(boolean success, HttpDnsNearX httpDns, String errorMsg);
    }
}
