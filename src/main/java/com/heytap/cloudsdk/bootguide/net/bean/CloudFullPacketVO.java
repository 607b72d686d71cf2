/*
 * Describes one backup packet: its id and name, its size, version data, operate and packet type
 * codes, and a start and end time.
 */
package com.heytap.cloudsdk.bootguide.net.bean;

import androidx.annotation.Keep;

@Keep
public class CloudFullPacketVO {
    public String packetId;
    public String packetName;
    /**
     * operateType and packetType are plain ints, and no constants for them are defined here, so
     * their meaning comes from whatever fills them.
     */
    public int operateType;
    /** 包大小 */
    public long packetSize;
    public boolean oldVersion;
    public String moveVersion;
    public int fullVersion;
    public int packetType;
    /**
     * startTime and endTime are separate longs, and nothing here relates one to the other.
     */
    public long startTime;
    public long endTime;

    @Override
    public String toString() {
        return "CLoudFullPacketV0{" +
                "packetId='" + packetId + '\'' +
                ", packetName='" + packetName + '\'' +
                ", operateType=" + operateType +
                ", packetSize=" + packetSize +
                ", oldVersion=" + oldVersion +
                ", moveVersion='" + moveVersion + '\'' +
                ", fullVersion=" + fullVersion +
                ", packetType=" + packetType +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                '}';
    }
}
