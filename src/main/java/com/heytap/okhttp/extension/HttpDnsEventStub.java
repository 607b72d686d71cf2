/*
 * Relays HTTP DNS change events to the client by calling f on its j() for each affected host. A
 * unit or IP-list change triggers one call for its host, and a white-list change triggers one call
 * per listed host. Each instance registers itself with the global DNS event dispatcher through
 * registerWeakListener as soon as it is constructed.
 */
package com.heytap.okhttp.extension;

import kotlin.jvm.internal.Intrinsics;
import com.heytap.common.iinterface.DnsEventListener;
import com.heytap.httpdns.GlobalDnsEventDispatcher;

import java.util.List;


import okhttp3.OkHttpClient;

public final class HttpDnsEventStub implements DnsEventListener {
    private final OkHttpClient client;

    public HttpDnsEventStub(OkHttpClient okHttpClient) {
        Intrinsics.checkNotNullParameter(okHttpClient, "client");
        this.client = okHttpClient;
        GlobalDnsEventDispatcher.INSTANCE.registerWeakListener(this);
    }

    public final OkHttpClient getClient() {
        return this.client;
    }

    @Override
    public void notifyDnUnitChange(String host, String dnUnit) {
        Intrinsics.checkNotNullParameter(host, "host");
        Intrinsics.checkNotNullParameter(dnUnit, "dnUnit");
        this.client.j().f(host);
    }

    @Override
    public void notifyIPListChange(String host, List<String> ips) {
        Intrinsics.checkNotNullParameter(host, "host");
        Intrinsics.checkNotNullParameter(ips, "ips");
        this.client.j().f(host);
    }

    @Override
    public void notifyWhiteListChange(List<String> hosts) {
        Intrinsics.checkNotNullParameter(hosts, "hosts");
        // An empty list makes no calls, and a host listed twice is passed on twice.
        for (String host : hosts) {
            this.client.j().f(host);
        }
    }
}
