package com.platform.usercenter.account.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.provider.Settings;
import android.util.Log;

import com.platform.account.base.utils.AcStringConvertHelper;

/**
 * Network state checks and the texts and actions of the "no network" screens.
 */
public final class NoNetworkUtil {
    private static final String TAG = "NoNetworkUtil";

    private NoNetworkUtil() {
    }

    /**
     * True when the active network can reach the internet.
     */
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
            return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        } catch (SecurityException e) {
            Log.w(TAG, "isConnectNet: " + e.getMessage());
            return false;
        }
    }

    /**
     * True when airplane mode is on.
     */
    public static boolean isAirplaneMode(Context context) {
        if (context == null) {
            return false;
        }
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    /**
     * The text shown for a network status code (0 airplane mode, 1 not connected, 2/3 no
     * connection, 4 certificate date invalid, 5 server error, else a general network error).
     */
    public static String getNetStatusMessage(Context context, int netStatus) {
        return AcStringConvertHelper.getNetStatusMessage(context, netStatus);
    }

    /**
     * The "settings" button of the no-network view: opens the system settings, or the wireless
     * settings when that is not possible.
     */
    public static void onClickLoginBtn(Context context) {
        if (context == null) {
            return;
        }
        if (!startSettings(context, Settings.ACTION_SETTINGS)) {
            startSettings(context, Settings.ACTION_WIRELESS_SETTINGS);
        }
    }

    private static boolean startSettings(Context context, String action) {
        try {
            Intent intent = new Intent(action);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Log.w(TAG, "start " + action + " failed: " + e.getMessage());
            return false;
        }
    }
}
