/*
 * Response payload that wraps a single speed-limit result; the HTTP proxy recognises it by type
 * and hands the wrapped result to the speed limit controller.
 */
package com.heytap.cloudkit.libsync.io.net;

import androidx.annotation.Keep;

/**
 * 限速配置的响应数据结构
 */
@Keep
public class CloudIOLimitRsp {

    private CloudIOLimitResult limitSpeedMin;

    public CloudIOLimitResult getLimitSpeedMin() {
        return limitSpeedMin;
    }

    public void setLimitSpeedMin(CloudIOLimitResult limitSpeedMin) {
        this.limitSpeedMin = limitSpeedMin;
    }
}
