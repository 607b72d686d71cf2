package com.platform.usercenter.vip.net.entity.device.upload;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * Foreground use of one app, as gathered on the device and uploaded: the package and how long it
 * was used, in milliseconds.
 */
@Keep
public class DeviceDataUploadUsageDto {
    public String appPackageName;
    public long duration;

    public DeviceDataUploadUsageDto(String appPackageName, long duration) {
        this.appPackageName = appPackageName;
        this.duration = duration;
    }
}
