package com.jalrovik.network;

import android.content.Context;

import com.platform.usercenter.account.uws.util.UwsNoNetworkUtil;

/**
 * What the web pages' network error view needs: whether a network is connected, the text for a
 * network status code, and jumps to the system screens that fix the network (the network settings,
 * or the Wi-Fi screen where a captive portal's sign-in is offered).
 */
public final class SettingsJumper {

    private SettingsJumper() {
    }

    /** True when there is an active, connected network. */
    public static boolean isNetworkConnected(Context context) {
        return context != null && NetworkUtils.isNetworkConnected(context);
    }

    /**
     * The text for a network status code (0 airplane mode, 1 not connected, 2/3 no connection,
     * 4 certificate date invalid, 5 server error, else a general network error).
     */
    public static String getStatusTip(Context context, int status) {
        return UwsNoNetworkUtil.getNetStatusMessage(context, status);
    }

    /** No connection or airplane mode: opens the wireless and network settings. */
    public static void openNetworkSettings(Context context) {
        UwsNoNetworkUtil.onNetworkingSetClickBtn(context);
    }

    /** The network needs a sign-in (captive portal): opens the Wi-Fi settings that offer it. */
    public static void openNetworkAuthentication(Context context) {
        UwsNoNetworkUtil.onClickLoginBtn(context);
    }
}
