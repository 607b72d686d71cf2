package com.heytap.okhttp.extension.dual;

import android.net.Network;

import com.heytap.common.bean.NetworkType;

import kotlin.Metadata;

/**
 * Receives availability and loss events for networks of one type, reported by getType.
 */
@Metadata
public interface INetworkObserver {

    void onAvailable(Network network, NetworkType type);

    void onLost(Network network, NetworkType type);

    NetworkType getType();
}
