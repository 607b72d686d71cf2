/*
 * Connects through the Play services client base to the SMS retriever service, using service id
 * 126, the start action and the ServiceProxy descriptor. When the binder arrives,
 * createServiceInterface turns it into the proxy, and later calls on that proxy go through
 * BaseProxy.transact.
 */
package com.jalrovik.gms;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

/**
 * Connection to the SMS retriever service of Play services; once connected, {@link #getService()}
 * gives the {@link ServiceProxy} that the remote calls go through.
 */
public final class GmsServiceClient extends GmsClient<ServiceProxy> {
    /** Service id of the SMS retriever API. */
    private static final int SERVICE_ID = 126;
    private static final String START_ACTION = "com.google.android.gms.auth.api.phone.service.SmsRetrieverApiService.START";

    public GmsServiceClient(Context context, Looper looper, ClientSettings clientSettings,
            ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener) {
        super(context, looper, SERVICE_ID, clientSettings, connectionCallbacks, connectionFailedListener);
    }

    @Override
    protected ServiceProxy createServiceInterface(IBinder binder) {
        // A null binder gives no proxy.
        if (binder == null) {
            return null;
        }
        // If the binder lives in this process and already has a ServiceProxy attached under the
        // descriptor, that object is reused; otherwise a new proxy wraps the binder.
        IInterface local = binder.queryLocalInterface(ServiceProxy.DESCRIPTOR);
        return local instanceof ServiceProxy ? (ServiceProxy) local : new ServiceProxy(binder);
    }

    @Override
    protected String getServiceDescriptor() {
        // This is the same descriptor that ServiceProxy writes as its interface token.
        return ServiceProxy.DESCRIPTOR;
    }

    @Override
    protected String getStartServiceAction() {
        return START_ACTION;
    }
}
