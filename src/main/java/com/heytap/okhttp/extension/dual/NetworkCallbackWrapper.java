/*
 * Adapts Android's ConnectivityManager network callback to an INetworkObserver. Each available or
 * lost event is passed on with the fixed network type given at construction, not a type read from
 * the network itself. The observer may be null, in which case events are dropped after the network
 * null check.
 */
package com.heytap.okhttp.extension.dual;

import android.net.ConnectivityManager;
import android.net.Network;

import kotlin.jvm.internal.Intrinsics;
import androidx.annotation.RequiresApi;
import com.heytap.common.bean.NetworkType;


@RequiresApi(api = 21)
final class NetworkCallbackWrapper extends ConnectivityManager.NetworkCallback {

    private final NetworkType type;
    private final INetworkObserver networkObserver;

    /**
     * The type must not be null, but the observer may be null, which turns the wrapper into a
     * no-op that still satisfies the callback contract.
     */
    public NetworkCallbackWrapper(NetworkType type, INetworkObserver networkObserver) {
        Intrinsics.checkNotNullParameter(type, "type");
        this.type = type;
        this.networkObserver = networkObserver;
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public void onAvailable(Network network) {
        Intrinsics.checkNotNullParameter(network, "network");
        INetworkObserver iNetworkObserver = this.networkObserver;
        if (iNetworkObserver != null) {
            iNetworkObserver.onAvailable(network, this.type);
        }
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public void onLost(Network network) {
        Intrinsics.checkNotNullParameter(network, "network");
        INetworkObserver iNetworkObserver = this.networkObserver;
        if (iNetworkObserver != null) {
            iNetworkObserver.onLost(network, this.type);
        }
    }
}
