package com.jalrovik.netstate;

/**
 * Tells the network stack whether the device is connected; requests go out over plain http while
 * it reports no connection (see HostInterceptImpl).
 */
public interface NetworkStatus {

    boolean isConnected();
}
