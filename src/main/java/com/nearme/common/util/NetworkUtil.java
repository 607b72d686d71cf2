/*
 * Classifies the active connection as unavailable, Wi-Fi or a 2G/3G/4G mobile generation and
 * caches the result in mCurrentNetworkState. init fills the cache and registers a receiver that
 * refreshes it on connectivity broadcasts and passes the new state to each listener. The is...
 * queries fill it lazily when it is empty, and destory clears the cache and the listeners and
 * unregisters the receiver. Each classification also writes extra detail and the operator name
 * into the shared enum constant.
 */
package com.nearme.common.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

public class NetworkUtil {
    /**
     * Same action as the platform connectivity-change broadcast; init also subscribes to the Wi-Fi
     * state-change action.
     */
    public static final String NETCHANGEDACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    private static List<OnNetWorkStateChanged> lists = new ArrayList<OnNetWorkStateChanged>();

    /**
     * Null means never computed, or cleared by destory, and the queries then recompute it. Access
     * to it is not synchronized.
     */
    private static NetworkState mCurrentNetworkState;

    private static final Singleton<BroadcastReceiver, Void> sReceiver = new Singleton<BroadcastReceiver, Void>() {
        @Override
        protected BroadcastReceiver create(Void arg) {
            return new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The state is recomputed before notifying, so listeners and later queries see
                    // one value. Listeners run while the list lock is held; adding or removing a
                    // listener from inside the callback changes the ArrayList mid-iteration and
                    // throws ConcurrentModificationException.
                    mCurrentNetworkState = getNetworkState(context);
                    synchronized (lists) {
                        for (OnNetWorkStateChanged onNetWorkStateChanged : lists) {
                            onNetWorkStateChanged.onNetWorkStateChanged(mCurrentNetworkState);
                        }
                    }

                }

            };
        }

    };

    public static void addNetWorkStateChangedListener(OnNetWorkStateChanged listener) {
        synchronized (lists) {
            lists.add(listener);
        }
    }

    /**
     * Unregistering a receiver that was never registered throws, and that is swallowed, so calling
     * this without init, or twice, is tolerated.
     */
    public static void destory(Context cxt) {
        mCurrentNetworkState = null;
        synchronized (lists) {
            lists.clear();
        }

        try {
            cxt.unregisterReceiver(sReceiver.getInstance(null));
        } catch (Throwable e) {
        }
    }

    /**
     * Without init's receiver, the value computed on the first call is never refreshed.
     */
    public static NetworkState getCurrentNetworkState(Context context) {
        if (mCurrentNetworkState == null) {
            mCurrentNetworkState = getNetworkState(context);
        }
        return mCurrentNetworkState;
    }

    /**
     * Prefers the network's extra info and falls back to the subtype name when that is null.
     */
    private static String getExtra(NetworkInfo networkInfo) {
        String extra = networkInfo.getExtraInfo();

        if (extra == null) {
            extra = networkInfo.getSubtypeName();
        }
        return extra;
    }

    /**
     * Never returns null. No active network, a network neither connected, connecting nor roaming,
     * a type other than Wi-Fi or mobile, or any exception while classifying all yield UNAVAILABLE.
     */
    private static NetworkState getNetworkState(Context context) {
        NetworkState networkState = null;
        NetworkInfo networkInfo = null;
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            networkInfo = connectivity.getActiveNetworkInfo();
            // Roaming counts as usable even when the network is neither connected nor connecting.
            if (networkInfo == null || !(networkInfo.isConnectedOrConnecting() || networkInfo.isRoaming())) {
                networkState = NetworkState.UNAVAILABLE;
            } else {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    networkState = NetworkState.WIFI;
                }
                if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {

                    String subname = networkInfo.getSubtypeName();
                    switch (networkInfo.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                            networkState = NetworkState.NET_2G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case 12: // NETWORK_TYPE_EVDO_B
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:

                            networkState = NetworkState.NET_3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            networkState = NetworkState.NET_4G;
                            break;

                        default:
                            // Example: an unlisted subtype named WCDMA gives NET_3G and any other
                            // name gives NET_2G. A null name throws here, is caught below, and
                            // ends as UNAVAILABLE.
                            if (subname.equalsIgnoreCase("TD-SCDMA") ||
                                    subname.equalsIgnoreCase("WCDMA") ||
                                    subname.equalsIgnoreCase("CDMA2000")) {
                                networkState = NetworkState.NET_3G;
                            } else {
                                networkState = NetworkState.NET_2G;
                                networkState.setExtra(getExtra(networkInfo));
                            }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (networkState == null) {
            networkState = NetworkState.UNAVAILABLE;
        }

        // Wi-Fi gets the literal extra wifi; every other state, UNAVAILABLE included, takes
        // getExtra's value whenever a NetworkInfo was obtained.
        if (networkState == NetworkState.WIFI) {
            networkState.setExtra("wifi");
        } else if (networkInfo != null) {
            networkState.setExtra(getExtra(networkInfo));
        }
        // This sits outside the try, so a failure here reaches the caller. A null or empty
        // operator name is stored as unknown.
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telManager.getNetworkOperatorName();
        if (operator == null || operator.length() == 0) {
            operator = "unknown";
        }
        networkState.setOperator(operator);
        return networkState;
    }

    /**
     * A registration failure is swallowed, which leaves the cached value without automatic
     * refresh; destory undoes both steps.
     */
    public static void init(Context cxt) {
        mCurrentNetworkState = getNetworkState(cxt);
        IntentFilter filter = new IntentFilter();
        filter.addAction(NETCHANGEDACTION);
        filter.addAction("android.net.wifi.STATE_CHANGE");
        try {
            cxt.registerReceiver(sReceiver.getInstance(null), filter);
        } catch (Throwable e) {
        }

    }

    public static boolean is2GNetwork(Context context) {
        if (mCurrentNetworkState == null) {
            mCurrentNetworkState = getNetworkState(context);
        }

        return mCurrentNetworkState == NetworkState.NET_2G;
    }

    public static boolean is3GNetwork(Context context) {
        if (mCurrentNetworkState == null) {
            mCurrentNetworkState = getNetworkState(context);
        }

        return mCurrentNetworkState == NetworkState.NET_3G;
    }

    public static boolean is4GNetwork(Context context) {
        if (mCurrentNetworkState == null) {
            mCurrentNetworkState = getNetworkState(context);
        }

        return mCurrentNetworkState == NetworkState.NET_4G;
    }

    // android 4.1 计费网络
    public static boolean isMeteredNetwork(Context context) {
        //API在16以上是才支持此参数
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Any failure here, like an API level below 16, reports the network as not metered.
            try {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                return cm.isActiveNetworkMetered();
            } catch (Throwable e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * True for NET_2G, NET_3G and NET_4G, the three constants besides UNAVAILABLE and WIFI.
     */
    public static boolean isMobileNetWork(Context context) {
        if (mCurrentNetworkState == null) {
            mCurrentNetworkState = getNetworkState(context);
        }

        return mCurrentNetworkState != NetworkState.UNAVAILABLE && mCurrentNetworkState != NetworkState.WIFI;
    }

    public static boolean isNetworkAvailable(Context context) {
        if (mCurrentNetworkState == null) {
            mCurrentNetworkState = getNetworkState(context);
        }

        return mCurrentNetworkState != NetworkState.UNAVAILABLE;
    }

    /**
     * Case-sensitive substring test: cmwap matches, while CMWAP and null do not.
     */
    public static boolean isWapConnection(String apn) {
        return apn != null && apn.contains("wap");
    }

    /**
     * The metered check runs only on Wi-Fi and queries ConnectivityManager live, while the Wi-Fi
     * test reads the cached state.
     */
    public static boolean isWifiAndMeteredNetwork(Context context) {
        return isWifiNetwork(context) && isMeteredNetwork(context);
    }

    public static boolean isWifiNetwork(Context context) {
        if (mCurrentNetworkState == null) {
            mCurrentNetworkState = getNetworkState(context);
        }

        return mCurrentNetworkState == NetworkState.WIFI;
    }

    public static boolean isWifiNoMeteredNetwork(Context context) {
        return isWifiNetwork(context) && !isMeteredNetwork(context);
    }

    public static void removeNetWorkStateChangedListener(OnNetWorkStateChanged listener) {
        synchronized (lists) {
            lists.remove(listener);
        }
    }

    /**
     * Extra and operator are mutable fields of shared constants that are overwritten on each
     * classification, so a held constant shows the latest values written for it.
     */
    public enum NetworkState {
        UNAVAILABLE("unavailable"),
        NET_2G("2g"),
        NET_3G("3g"),
        NET_4G("4g"),
        WIFI("wifi");
        private String extra;
        private String name;
        private String operator;

        NetworkState(String name) {
            this.name = name;
        }

        public String getExtra() {
            return this.extra;
        }

        public String getName() {
            return this.name;
        }

        public String getOperator() {
            return this.operator;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }

    }

    /**
     * Called on each broadcast with the freshly computed state, one listener after another in
     * registration order.
     */
    public interface OnNetWorkStateChanged {
        public void onNetWorkStateChanged(NetworkState currentNetworkState);
    }
}
