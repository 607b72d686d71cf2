package com.platform.account.base.utils.os;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.platform.account.base.utils.security.UCXor8Util;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Network state checks: whether the device has a usable connection, and a probe of a
 * connectivity-check address that returns 204 when the network works.
 */
public final class NetworkUtil {
    /** Connectivity probe address (an HTTPS "generate_204" page); kept encoded in UCXor8Util. */
    public static final String HTTPS_CAPTIVESERVER1 = UCXor8Util.getUrlConn1Generate204Xor8();
    private static final int PROBE_TIMEOUT_MS = 5000;

    private NetworkUtil() {
    }

    /** True when the active network has internet capability. */
    public static boolean isConnectNet(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        try {
            Network network = cm.getActiveNetwork();
            NetworkCapabilities capabilities = network == null ? null : cm.getNetworkCapabilities(network);
            return capabilities != null
                    && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        } catch (SecurityException e) {
            return false;
        }
    }

    /**
     * Requests url and reports whether it answered 204. Connection failures, including TLS
     * certificate errors, are thrown to the caller.
     */
    public static boolean isNetworkOKByURIThrowException(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setInstanceFollowRedirects(false);
            connection.setConnectTimeout(PROBE_TIMEOUT_MS);
            connection.setReadTimeout(PROBE_TIMEOUT_MS);
            connection.setUseCaches(false);
            connection.getInputStream().close();
            return connection.getResponseCode() == HttpURLConnection.HTTP_NO_CONTENT;
        } finally {
            connection.disconnect();
        }
    }
}
