/*
 * Declares one boolean query that callers make for a given network type.
 */
package com.heytap.okhttp.extension.dual;

import com.heytap.common.bean.NetworkType;


public interface IDualConfig {

    boolean isDualNetworkCompensation(NetworkType type);
}
