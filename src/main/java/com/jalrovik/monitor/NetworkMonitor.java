package com.jalrovik.monitor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import androidx.annotation.NonNull;

import com.jalrovik.app.AppContext;
import com.jeremyliao.liveeventbus.LiveEventBus;

/**
 * Watches the default network while registered and posts "eventNetworkState" on the event bus:
 * true when a network becomes available, false when it is lost.
 */
public class NetworkMonitor {

    public static final String EVENT_NETWORK_STATE = "eventNetworkState";

    private final ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(@NonNull Network network) {
            LiveEventBus.get(EVENT_NETWORK_STATE).post(Boolean.TRUE);
        }

        @Override
        public void onLost(@NonNull Network network) {
            LiveEventBus.get(EVENT_NETWORK_STATE).post(Boolean.FALSE);
        }
    };

    private boolean registered;

    public void register() {
        ConnectivityManager manager = manager();
        if (manager == null || registered) {
            return;
        }
        manager.registerDefaultNetworkCallback(callback);
        registered = true;
    }

    public void unregister() {
        ConnectivityManager manager = manager();
        if (manager == null || !registered) {
            return;
        }
        manager.unregisterNetworkCallback(callback);
        registered = false;
    }

    private static ConnectivityManager manager() {
        Context context = AppContext.context;
        return context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
