/*
 * Brief description of one device: serial, model, total size and whether it is the current device.
 * Unlike CloudFullDeviceV0, it has no packet list.
 */
package com.heytap.cloudsdk.bootguide.net.bean;

import androidx.annotation.Keep;

@Keep
public class CloudFullDeviceBriefVO {
    public String deviceSn;
    public String deviceModel;
    public long totalSize;
    /**
     * curDevice is false unless set.
     */
    public boolean curDevice;

    @Override
    public String toString() {
        return "CloudFullDeviceBriefVO{" +
                "deviceSn='" + deviceSn + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", totalSize=" + totalSize +
                ", curDevice=" + curDevice +
                '}';
    }
}
