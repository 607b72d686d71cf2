package com.jalrovik.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import com.jalrovik.app.AppContext;

/**
 * State of the device's network connection, read from {@link ConnectivityManager}.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    private static ConnectivityManager manager(Context context) {
        Context ctx = context != null ? context : AppContext.context;
        if (ctx == null) {
            return null;
        }
        return (ConnectivityManager) ctx.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static NetworkCapabilities capabilities(Context context) {
        try {
            ConnectivityManager cm = manager(context);
            return cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
        } catch (Exception e) {
            return null;
        }
    }

    /** True when there is an active network that reaches the internet. */
    public static boolean isNetworkAvailable(Context context) {
        NetworkCapabilities caps = capabilities(context);
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /** True when there is an active, connected network. */
    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager cm = manager(context);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    /** The transport of the active network: "WIFI", "MOBILE", "ETHERNET", "OTHER" or "NONE". */
    public static String getNetType() {
        NetworkCapabilities caps = capabilities(null);
        if (caps == null) {
            return "NONE";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "WIFI";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return "MOBILE";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return "ETHERNET";
        }
        return "OTHER";
    }

    /**
     * The state of the network: "VALIDATED" (reaches the internet), "CONNECTED" (connected but not
     * validated) or "DISCONNECTED".
     */
    public static String getNetState(Context context) {
        NetworkCapabilities caps = capabilities(context);
        if (caps == null || !isNetworkConnected(context)) {
            return "DISCONNECTED";
        }
        if (caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            return "VALIDATED";
        }
        return "CONNECTED";
    }

    /** Extra detail of the active network: its subtype name (e.g. "LTE"), or "". */
    public static String getNetExtra() {
        try {
            ConnectivityManager cm = manager(null);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            String subtype = info == null ? null : info.getSubtypeName();
            return subtype == null ? "" : subtype;
        } catch (Exception e) {
            return "";
        }
    }
}
