package com.heytap.nearx.track.internal.common.ntp;

import java.net.DatagramPacket;

/**
 * An NTP version 3 message (RFC 1305): mode and version in the first byte, the transmit time
 * stamp in the last eight bytes of the 48-byte header.
 */
public interface NtpV3Packet {
    int NTP_PORT = 123;

    int getMode();

    void setMode(int mode);

    int getVersion();

    void setVersion(int version);

    TimeStamp getTransmitTimeStamp();

    void setTransmitTime(TimeStamp ts);

    /** The packet backed by this message's bytes, for sending or receiving. */
    DatagramPacket getDatagramPacket();
}
