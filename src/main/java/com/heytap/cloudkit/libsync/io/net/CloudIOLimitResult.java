/*
 * Holds the speed rate and limit value received in server speed-limit data.
 */
package com.heytap.cloudkit.libsync.io.net;

import androidx.annotation.Keep;

/**
 * 限速相关的数据结构
 */
@Keep
public class CloudIOLimitResult {

    public double speedRate;

    public int limitSpeedMin;
}
