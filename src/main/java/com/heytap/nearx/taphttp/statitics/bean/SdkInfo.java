package com.heytap.nearx.taphttp.statitics.bean;

import com.heytap.common.manager.DeviceInfo;

import kotlin.jvm.functions.Function0;

/**
 * What the network SDK reports about itself beside each call: the supplier of the TAP GSLB key
 * that the app set on the device info (null when none is set).
 */
public final class SdkInfo {

    private final DeviceInfo deviceInfo;

    public SdkInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public Function0<String> getGlsbKey() {
        return deviceInfo.getTapGlsbKeyGet();
    }
}
