package com.jalrovik.account.id;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.platform.account.base.utils.os.NetworkUtil;
import com.platform.account.base.utils.security.UCXor8Util;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * State of the device's network: whether a network is up, validated, on Wi-Fi or behind a proxy,
 * and probes of the connectivity-check pages, which answer 204 when the internet is reachable.
 */
public final class NetworkUtils {

    public static final String TAG = "NetworkUtils";

    /** Connectivity-check pages (kept encoded in UCXor8Util). */
    public static final String PROBE_URL = UCXor8Util.getUrlConn1Generate204Xor8();
    public static final String PROBE_URL_BACKUP = UCXor8Util.getUrlConn2Generate204Xor8();

    private static final int PROBE_TIMEOUT_MS = 5000;

    private NetworkUtils() {
    }

    /** The context to query network services with: the application context when there is one. */
    public static Context getNetworkContext(Context context) {
        if (context == null) {
            return null;
        }
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }

    /** True when there is an active network that is connected. */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = connectivityManager(context);
        if (cm == null) {
            return false;
        }
        try {
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (SecurityException e) {
            Log.w(TAG, "isNetworkAvailable: " + e.getMessage());
            return false;
        }
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isConnectNet(Context context) {
        return isNetworkAvailable(context);
    }

    /** True when the active network reaches the internet (it has been validated). */
    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context) && isValidated(context);
    }

    /** True when the system has validated internet access on the active network. */
    public static boolean isValidated(Context context) {
        NetworkCapabilities capabilities = activeCapabilities(context);
        return capabilities != null
                && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }

    public static boolean isWifi(Context context) {
        return hasTransport(context, NetworkCapabilities.TRANSPORT_WIFI);
    }

    /** True when the active network uses the given transport (NetworkCapabilities.TRANSPORT_*). */
    public static boolean hasTransport(Context context, int transport) {
        NetworkCapabilities capabilities = activeCapabilities(context);
        return capabilities != null && capabilities.hasTransport(transport);
    }

    /** True when mobile data is switched on. */
    public static boolean isDataEnabled(Context context) {
        if (context == null) {
            return false;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return false;
        }
        try {
            return tm.isDataEnabled();
        } catch (SecurityException e) {
            Log.w(TAG, "isDataEnabled: " + e.getMessage());
            return false;
        }
    }

    /** True when an HTTP proxy is set for the active network or the process. */
    public static boolean isProxyEnabled(Context context) {
        ConnectivityManager cm = connectivityManager(context);
        if (cm != null) {
            try {
                Network network = cm.getActiveNetwork();
                if (network != null && cm.getLinkProperties(network) != null
                        && cm.getLinkProperties(network).getHttpProxy() != null) {
                    return true;
                }
            } catch (SecurityException e) {
                Log.w(TAG, "isProxyEnabled: " + e.getMessage());
            }
        }
        return !TextUtils.isEmpty(System.getProperty("http.proxyHost"));
    }

    /** True when {@code url} answers 204, the answer of a connectivity-check page. */
    public static boolean isPortalReachable(String url) throws IOException {
        return NetworkUtil.isNetworkOKByURIThrowException(url);
    }

    /** The HTTP status {@code url} answers with, without following redirects; -1 on failure. */
    public static int getHttpStatus(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setInstanceFollowRedirects(false);
            connection.setConnectTimeout(PROBE_TIMEOUT_MS);
            connection.setReadTimeout(PROBE_TIMEOUT_MS);
            connection.setUseCaches(false);
            return connection.getResponseCode();
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "getHttpStatus failed: " + e.getMessage());
            return -1;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Turns multi-valued response headers into single values, joining repeated values with a
     * comma as HTTP allows; the null key of the status line is left out.
     */
    public static Map<String, String> toSingleValueHeaders(Map<String, List<String>> headers) {
        Map<String, String> result = new HashMap<>();
        if (headers == null) {
            return result;
        }
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            result.put(entry.getKey(), TextUtils.join(",", entry.getValue()));
        }
        return result;
    }

    private static ConnectivityManager connectivityManager(Context context) {
        if (context == null) {
            return null;
        }
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static NetworkCapabilities activeCapabilities(Context context) {
        ConnectivityManager cm = connectivityManager(context);
        if (cm == null) {
            return null;
        }
        try {
            Network network = cm.getActiveNetwork();
            return network == null ? null : cm.getNetworkCapabilities(network);
        } catch (SecurityException e) {
            Log.w(TAG, "activeCapabilities: " + e.getMessage());
            return null;
        }
    }
}
