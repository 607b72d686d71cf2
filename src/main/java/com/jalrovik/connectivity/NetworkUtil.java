package com.jalrovik.connectivity;

import android.content.Context;

import com.jalrovik.account.id.NetworkUtils;

/**
 * Network availability check of the legacy account screens, see
 * {@link NetworkUtils#isNetworkAvailable(Context)}.
 */
public final class NetworkUtil {

    private NetworkUtil() {
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }
}
