package com.platform.usercenter.account.uws.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.jalrovik.log.Logger2;
import com.platform.account.base.utils.AcStringConvertHelper;

/**
 * Texts and actions of the web pages' "no network" view: airplane mode check, the message for a
 * network status code, and the buttons that open the system network settings.
 */
public final class UwsNoNetworkUtil {

    private static final String TAG = "UwsNoNetworkUtil";

    private UwsNoNetworkUtil() {
    }

    /** True when airplane mode is on. */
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
     * The WLAN needs a sign-in (captive portal): opens the Wi-Fi settings, where the system offers
     * the sign-in page; the general settings when that screen is not available.
     */
    public static void onClickLoginBtn(Context context) {
        if (context == null) {
            return;
        }
        if (!startSettings(context, Settings.ACTION_WIFI_SETTINGS)) {
            startSettings(context, Settings.ACTION_SETTINGS);
        }
    }

    /**
     * No connection or airplane mode: opens the wireless and network settings; the general
     * settings when that screen is not available.
     */
    public static void onNetworkingSetClickBtn(Context context) {
        if (context == null) {
            return;
        }
        if (!startSettings(context, Settings.ACTION_WIRELESS_SETTINGS)) {
            startSettings(context, Settings.ACTION_SETTINGS);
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
            Logger2.error(TAG, "start " + action + " failed: " + e.getMessage());
            return false;
        }
    }
}
