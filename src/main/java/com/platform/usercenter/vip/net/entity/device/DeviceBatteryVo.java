/*
 * Holds a battery percent and an expected-time text, both set once in the constructor.
 */
package com.platform.usercenter.vip.net.entity.device;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class DeviceBatteryVo {
    public int percent;
    public String expectedTime;

    public DeviceBatteryVo(int percent, String expectedTime) {
        this.percent = percent;
        this.expectedTime = expectedTime;
    }
}
