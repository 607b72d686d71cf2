package com.heytap.okhttp.extension.dual;

import com.heytap.common.bean.NetworkType;

import kotlin.Metadata;

/**
 * Tells whether the given network type should get dual-network compensation.
 */
@Metadata
public interface IDualConfig {

    boolean isDualNetworkCompensation(NetworkType type);
}
