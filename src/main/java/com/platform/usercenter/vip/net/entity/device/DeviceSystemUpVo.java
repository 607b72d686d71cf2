package com.platform.usercenter.vip.net.entity.device;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * System update state for the maintenance card: whether a newer system version is waiting.
 */
@Keep
public class DeviceSystemUpVo {
    public boolean hasNewVersion;

    public DeviceSystemUpVo(boolean hasNewVersion) {
        this.hasNewVersion = hasNewVersion;
    }
}
