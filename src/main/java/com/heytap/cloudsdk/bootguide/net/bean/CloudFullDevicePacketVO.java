/*
 * Pairs one packet with the brief entry for its device. CloudBootGuideBackupList holds a list of
 * these as recommendFullPacketList.
 */
package com.heytap.cloudsdk.bootguide.net.bean;

import androidx.annotation.Keep;

@Keep
public class CloudFullDevicePacketVO {
    public CloudFullPacketVO fullPacketVO;
    public CloudFullDeviceBriefVO fullDeviceBriefVO;

    @Override
    public String toString() {
        return "CloudFullDevicePacketVO{" +
                "fullPacketVO=" + fullPacketVO +
                ", fullDeviceBriefVO=" + fullDeviceBriefVO +
                '}';
    }
}
