package com.platform.usercenter.account.configcenter.core;

/**
 * Lets the host app decide whether cloud config may use the network.
 */
public interface IConfigNetworkCallback {

    /**
     * @return is network available
     */
    boolean isNetworkAvailable();
}
