/*
 * Turns the device's active network into a short label such as "wifi", "2g" or "unavailable".
 * getNetworkStateName fetches the active NetworkInfo, resolveNetworkState maps its type and mobile
 * subtype to a NetworkState constant, and buildNetworkName stores detail text and the carrier name
 * on that constant before returning only its label. The detail and operator are written onto
 * shared enum constants, so they keep whatever the latest call stored.
 */
package com.platform.usercenter.webview;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.jalrovik.log.Logger2;

public class WebUtils {
    private static final String TAG = "WebUtils";

    /**
     * Each constant has a fixed label plus two mutable fields; NET_2G and NET_2G_WAP share the
     * label "2g", so the returned string cannot tell them apart.
     */
    private enum NetworkState {
        WIFI("wifi"),
        NET_2G("2g"),
        NET_2G_WAP("2g"),
        NET_3G("3g"),
        NET_4G("4g"),
        UNAVAILABLE("unavailable");

        private String name;
        private String extra;
        private String operator;

        NetworkState(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public String getExtra() {
            return extra;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public String getOperator() {
            return operator;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }
    }

    /**
     * Only an Activity is swapped for its application context; any other Context is returned
     * unchanged.
     */
    private static Context toApplicationContext(Context context) {
        return context instanceof Activity ? ((Activity) context).getApplicationContext() : context;
    }

    /**
     * Falls back to the subtype name only when the extra info is null; an empty extra string is
     * kept as is.
     */
    private static String describeNetworkDetail(NetworkInfo networkInfo) {
        String extraInfo = networkInfo.getExtraInfo();
        if (extraInfo == null) {
            extraInfo = networkInfo.getSubtypeName();
        }
        return extraInfo;
    }

    /**
     * Yields null for a null NetworkInfo, for one neither connected, connecting nor roaming, and
     * for any type other than Wi-Fi or mobile; an Ethernet connection, for example, reaches the
     * return with state still null.
     */
    private static NetworkState resolveNetworkState(NetworkInfo networkInfo) {
        if (null != networkInfo) {
            if (networkInfo.isConnectedOrConnecting() || networkInfo.isRoaming()) {
                NetworkState state = null;
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    state = NetworkState.WIFI;
                }
                if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // Unknown and 2G subtypes count as 2G, LTE as 4G, and every other subtype is
                    // reported as "3g".
                    switch (networkInfo.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            // Example: an EDGE subtype with extra info "cmwap" gives NET_2G_WAP
                            // and "cmnet" gives NET_2G, yet both report "2g".
                            if (isWapApn(networkInfo.getExtraInfo())) {
                                state = NetworkState.NET_2G_WAP;
                            } else {
                                state = NetworkState.NET_2G;
                            }
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            state = NetworkState.NET_4G;
                            break;
                        default:
                            state = NetworkState.NET_3G;
                            break;
                    }
                }
                return state;
            }
        }
        return null;
    }

    public static String getNetworkStateName(Context context) {
        context = toApplicationContext(context);
        NetworkInfo networkInfo = null;
        NetworkState state = null;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            networkInfo = connectivityManager.getActiveNetworkInfo();
            state = resolveNetworkState(networkInfo);
        } catch (Exception e) {
            Logger2.error(TAG, e);
        }
        return buildNetworkName(context, state, networkInfo);
    }

    private static String buildNetworkName(Context context, NetworkState state, NetworkInfo networkInfo) {
        // A null state becomes UNAVAILABLE so the steps below always have a constant to write to.
        if (null == state) {
            state = NetworkState.UNAVAILABLE;
        }
        context = toApplicationContext(context);
        if (state == NetworkState.WIFI) {
            state.setExtra("wifi");
        } else {
            if (networkInfo != null)
                state.setExtra(describeNetworkDetail(networkInfo));
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephonyManager.getNetworkOperatorName();
        if (null == operator || operator.length() == 0) {
            state.setOperator("unknown");
        } else {
            state.setOperator(operator);
        }
        return state.getName();
    }

    /**
     * Case-sensitive substring test: "cmwap" matches, "CMWAP" does not, and null never matches.
     */
    public static boolean isWapApn(String extraInfo) {
        return extraInfo != null && extraInfo.contains("wap");
    }

}
