package com.jalrovik.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity checks through the ConnectivityManager of the given Context. A null Context, a
 * missing service or a refused read (no ACCESS_NETWORK_STATE) counts as no network.
 */
public final class NetworkUtils2 {

    public static final String TYPE_NONE = "NONE";
    public static final String TYPE_WIFI = "WIFI";
    public static final String TYPE_MOBILE = "MOBILE";

    private NetworkUtils2() {
    }

    private static NetworkInfo activeNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            return manager == null ? null : manager.getActiveNetworkInfo();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Whether a network is up and connected. */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * Whether an empty page is to be shown as "no content" rather than "no connection": it is when
     * the network is connected.
     */
    public static boolean isNoContent(Context context) {
        return isNetworkAvailable(context);
    }

    /** "WIFI", "MOBILE", the type name of another connected network, or "NONE". */
    public static String getNetworkType(Context context) {
        NetworkInfo info = activeNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return TYPE_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return TYPE_MOBILE;
            default:
                String name = info.getTypeName();
                return name == null ? TYPE_NONE : name.toUpperCase(java.util.Locale.US);
        }
    }
}
