/*
 * Tracks whether the device has no network, Wi-Fi or mobile data, and tells registered listeners
 * when that changes. One shared instance caches the state as -1, 0, 1 or 5. getNetworkState fills
 * the cache on first use by querying ConnectivityManager through queryNetworkState. The
 * NetworkCallback methods push later values through updateNetworkState, which notifies the
 * listeners. Both paths write the same volatile field, so a callback value replaces a queried one,
 * and no query is made while the cache holds anything other than -1.
 */
package com.jalrovik.cloud;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;

import com.jalrovik.cloudlog.CloudKitLogUtil;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NetworkStateMonitor extends ConnectivityManager.NetworkCallback {

    /**
     * Created lazily by getInstance with double-checked locking; volatile so other threads see a
     * fully built instance.
     */
    public static volatile NetworkStateMonitor instance;
    /**
     * Retrieve the singleton instance.
     */
    public static NetworkStateMonitor getInstance() {
        if (instance == null) {
            synchronized (NetworkStateMonitor.class) {
                if (instance == null) {
                    instance = new NetworkStateMonitor();
                }
            }
        }
        return instance;
    }

    /**
     * Must hold only NetworkStateListener objects, since updateNetworkState casts each element.
     * Copy-on-write iteration walks a snapshot, so listeners added or removed during a callback do
     * not disturb the loop in progress.
     */
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    public volatile int networkState = -1; //网络状态 -1:无效状态 0 无网络 1 wifi 5 手机网络

    public static int getNetworkState(Context context) {
        NetworkStateMonitor instance = getInstance();
        // The system is queried only while the cache is still -1, and the recheck inside the lock
        // keeps two threads from both querying. A failed query stores -1 again, so the next call
        // retries.
        if (instance.networkState == -1){
            synchronized (instance){
                if (instance.networkState == -1){
                    instance.networkState = queryNetworkState(context);
                }
            }
        }
        return instance.networkState;
    }

    /**
     * 获取当前网络状态
     *
     * @param context 上下文
     * @return 0 无网络 ，1 WIFI
     */
    public static int queryNetworkState(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        int netState;
        if (connectivityManager == null) {
            CloudKitLogUtil.debug("CloudNetStateUtil", "getNetworkStateImpl NETWORK_NONE0");
            return 0;
        }

        try {
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetInfo != null) {
                CloudKitLogUtil.debug("CloudNetStateUtil", "getNetworkStateImpl activeNetInfo " +
                        "isAvailable:" + activeNetInfo.isAvailable() + ", isConnected:" + activeNetInfo.isConnected());
            }
            // Any available active network counts as connected here, even if its state is not yet
            // CONNECTED. The type is then chosen from the Wi-Fi entry alone, so an active Ethernet
            // link with Wi-Fi disconnected yields 5.
            if (activeNetInfo != null && activeNetInfo.isAvailable()) {
                boolean isConnected = State.CONNECTED == activeNetInfo.getState();
                CloudKitLogUtil.debug("CloudNetStateUtil", "getNetworkStateImpl isConnected:" +
                        isConnected + ", activeNetInfo.getType:" + activeNetInfo.getType());
                NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (wifiInfo != null) {
                    State state = wifiInfo.getState();
                    // Wi-Fi that is still CONNECTING already counts as 1.
                    if (state == State.CONNECTED || state == State.CONNECTING) {
                        netState = 1;
                    } else {
                        netState = 5;
                    }
                } else {
                    netState = 5;
                }
            } else {
                CloudKitLogUtil.debug("CloudNetStateUtil", "getNetworkStateImpl NETWORK_NONE1 " +
                        "activeNetInfo:" + activeNetInfo);
                netState = 0;
            }
        } catch (Exception e) {
            CloudKitLogUtil.error("CloudNetStateUtil", "getNetworkStateImpl");
            // Returning -1 leaves getNetworkState's cache invalid, so it queries again on a later
            // call.
            netState = -1;
        }
        return netState;
    }

    /**
     * Synchronized on the instance, the same monitor getNetworkState locks for its lazy query, so
     * an update and that query never interleave and the old value read for the flags matches the
     * one replaced.
     */
    public final synchronized void updateNetworkState(int sysNetworkState) {
        int preNetworkState = networkState;

        boolean isNetConnected = (this.networkState == 0 && sysNetworkState > 0);
        boolean isNetDisConnected = (this.networkState > 0 && sysNetworkState <= 0);
        // Leaving -1 counts as neither a change nor a connection, so the first real value notifies
        // nobody. For example, 0 to 1 sets both isNetConnected and isNetChange, 1 to 1 sets
        // neither, and -1 to 5 sets neither.
        boolean isNetChange = (this.networkState != -1 && this.networkState != sysNetworkState);

        this.networkState = sysNetworkState;

        CloudKitLogUtil.info("CloudNetStateUtil", "threadId:" + Thread.currentThread().getId() + ", " +
                "refreshNetStateInfoImpl preNetworkState:" + preNetworkState + " currentNetworkState:" + this.networkState +
                ", isNetConnected:" + isNetConnected + ", isNetDisConnected:" + isNetDisConnected
                + ", isNetChange:" + isNetChange);

        for (Iterator it = listeners.iterator(); it.hasNext(); ) {
            NetworkStateMonitor.NetworkStateListener listener = (NetworkStateMonitor.NetworkStateListener) it.next();
            if (listener == null) {
                continue;
            }

            if (isNetChange) {
                // For each listener, onNetChange comes before onNetConnected when both apply.
                listener.onNetChange(this.networkState);
            }

            if (isNetConnected) {
                listener.onNetConnected();
            }
        }
    }

    @Override
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities);
        // Only validated networks update the state. Wi-Fi wins when a network reports both Wi-Fi
        // and cellular transports, and other transports are only logged.
        if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            // 检查是否使用WiFi连接
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                CloudKitLogUtil.debug("CloudNetStateUtil","onCapabilitiesChanged: wifi");
                updateNetworkState(1);
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                CloudKitLogUtil.debug("CloudNetStateUtil","onCapabilitiesChanged: mobile");
                updateNetworkState(5);
            } else {
                CloudKitLogUtil.info("CloudNetStateUtil","onCapabilitiesChanged: other");
            }
        } else {
            CloudKitLogUtil.info("CloudNetStateUtil","onCapabilitiesChanged: none ");
        }
    }

    @Override
    public final void onLost(Network network) {
        super.onLost(network);
        CloudKitLogUtil.debug("CloudNetStateUtil","onLost network");
        // Any lost network sets the state to 0, whichever network it was, until a later validated
        // capabilities callback sets it again.
        updateNetworkState(0);
    }

    /**
     * Callbacks run on whichever thread called updateNetworkState.
     */
    public interface NetworkStateListener {
        /**网络从断开变为连接时回调. */
        void onNetConnected();

        /**网络状态值
         * 0 无网络 1 wifi 5 手机网络
         */
        void onNetChange(int state);
    }
}
