package com.platform.usercenter.vip.net.entity.device;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * Device-state card that shows screen usage, battery and mobile traffic side by side; a null part
 * means that part has no data.
 */
@Keep
public class DeviceUsageBatteryTrafficVo {
    public DeviceDataUsageVo usageVo;
    public DeviceBatteryVo batteryVo;
    public DeviceHomeTrafficVo trafficVo;

    public DeviceUsageBatteryTrafficVo(DeviceDataUsageVo usageVo, DeviceBatteryVo batteryVo, DeviceHomeTrafficVo trafficVo) {
        this.usageVo = usageVo;
        this.batteryVo = batteryVo;
        this.trafficVo = trafficVo;
    }
}
