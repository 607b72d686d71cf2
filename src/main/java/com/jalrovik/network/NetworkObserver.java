package com.jalrovik.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import com.heytap.common.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Watches the default network once the DNS component is set up; changes are written to the given
 * logger. Only the first call registers.
 */
public final class NetworkObserver {

    private static final String TAG = "NetworkObserver";

    private static final AtomicBoolean REGISTERED = new AtomicBoolean(false);

    private NetworkObserver() {
    }

    public static void register(Context context, final Logger logger) {
        if (context == null || !REGISTERED.compareAndSet(false, true)) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            REGISTERED.set(false);
            return;
        }
        try {
            cm.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    if (logger != null) {
                        logger.d(TAG, "network available " + network, null);
                    }
                }

                @Override
                public void onLost(Network network) {
                    if (logger != null) {
                        logger.d(TAG, "network lost " + network, null);
                    }
                }
            });
        } catch (RuntimeException e) {
            REGISTERED.set(false);
            if (logger != null) {
                logger.d(TAG, "register network callback failed", e);
            }
        }
    }
}
