/*
 * Full backup entry for one device: the same four fields as CloudFullDeviceBriefVO plus the list
 * of that device's packets.
 */
package com.heytap.cloudsdk.bootguide.net.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class CloudFullDeviceV0 {
    public String deviceSn;
    public String deviceModel;
    public long totalSize;
    public boolean curDevice;
    /**
     * fullPacketList stays null unless assigned, so check it before iterating. toString prints it
     * through the list's own toString.
     */
    public List<CloudFullPacketVO> fullPacketList;

    @Override
    public String toString() {
        return "CloudFullDeviceV0{" +
                "deviceSn='" + deviceSn + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", totalSize=" + totalSize +
                ", curDevice=" + curDevice +
                ", fullPacketList=" + fullPacketList +
                '}';
    }
}
