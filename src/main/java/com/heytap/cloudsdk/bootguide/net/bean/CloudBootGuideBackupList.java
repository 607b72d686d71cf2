/*
 * Backup listing for the boot guide: a full device list, where each device carries its own
 * packets, and a recommended list that pairs a packet with a brief device entry.
 */
package com.heytap.cloudsdk.bootguide.net.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class CloudBootGuideBackupList {

    public List<CloudFullDeviceV0> fullDeviceList;
    public List<CloudFullDevicePacketVO> recommendFullPacketList;

    @Override
    public String toString() {
        return "CloudBootGuideBackupList{" +
                "fullDeviceList=" + fullDeviceList +
                ", recommendFullPacketList=" + recommendFullPacketList +
                '}';
    }

    /**
     * Like the backup card's Request, this nested type has no fields.
     */
    @Keep
    public static class Request {
    }

}
