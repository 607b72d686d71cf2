/*
 * Reports whether the active network is connected, using the application context held by the sync
 * manager singleton.
 */
package com.heytap.cloud.sdk.cloudstorage.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.heytap.cloud.sdk.cloudstorage.common.OCloudSyncManager;

public final class AndroidNetwork {
    public static boolean isNetWorkReady() {
        boolean isReady = true;

        Context context = OCloudSyncManager.getInstance().getApplicationContext();
        if (context == null) {
            // Without a context no check is possible, so the network is assumed ready.
            return true;
        }

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // An exception here leaves isReady at true, so only a null or unconnected active network
        // reports false.
        try {
            // active network may not have connectivity
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork == null || !activeNetwork.isConnected()) {
                isReady = false;
            }
        } catch (Exception ignored) {
        }
        return isReady;
    }
}
