package com.jalrovik.gms;

import android.os.IBinder;

/**
 * Proxy of the SMS retriever service of Play services; transaction 2 starts a request that
 * reports back through a {@link TaskCallback}.
 */
public final class ServiceProxy extends BaseProxy {
    public static final String DESCRIPTOR = "com.google.android.gms.auth.api.phone.internal.ISmsRetrieverApiService";

    public ServiceProxy(IBinder remote) {
        super(remote, DESCRIPTOR);
    }
}
