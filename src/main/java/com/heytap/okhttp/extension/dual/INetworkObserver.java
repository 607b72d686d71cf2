/*
 * Receives available and lost events for a network tagged with a network type, and reports its own
 * type.
 */
package com.heytap.okhttp.extension.dual;

import android.net.Network;

import com.heytap.common.bean.NetworkType;


public interface INetworkObserver {

    void onAvailable(Network network, NetworkType type);

    void onLost(Network network, NetworkType type);

    NetworkType getType();
}
