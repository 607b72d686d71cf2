/*
 * Performs one NTP client request over UDP. It opens the inherited socket if needed, sends a
 * mode-3 packet stamped with its transmit time, and blocks until a reply arrives. It then pairs
 * the reply with the local arrival time in a TimeInfo. The version field sets the protocol version
 * written into each later request.
 */
package com.heytap.nearx.track.internal.common.ntp;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;


public final class NTPUDPClient extends DatagramSocketClient {
    private int version = 3;

    public final TimeInfo getTime(InetAddress inetAddress) throws IOException {
        // 123 is the standard NTP port.
        return getTime(inetAddress, 123);
    }

    public final TimeInfo getTime(InetAddress inetAddress, int port) throws IOException {
        if (!isOpen()) {
            open();
        }
        NtpV3Packet ntpV3Impl = new NtpV3Impl();
        ntpV3Impl.setMode(3);
        ntpV3Impl.setVersion(this.version);
        DatagramPacket datagramPacket = ntpV3Impl.getDatagramPacket();
        if (datagramPacket != null) {
            datagramPacket.setAddress(inetAddress);
        }
        if (datagramPacket != null) {
            datagramPacket.setPort(port);
        }
        NtpV3Packet ntpV3Impl2 = new NtpV3Impl();
        DatagramPacket datagramPacket2 = ntpV3Impl2.getDatagramPacket();
        // The transmit time is stamped after the packet is addressed and the reply buffer is
        // prepared, right before send, so the timestamp sits close to the packet's actual
        // departure.
        ntpV3Impl.setTransmitTime(TimeStamp.Companion.getCurrentTime());
        DatagramSocket socket = this._socket_;
        if (socket == null) {
            Intrinsics.throwNpe();
        }
        socket.send(datagramPacket);
        DatagramSocket socket2 = this._socket_;
        if (socket2 == null) {
            Intrinsics.throwNpe();
        }
        socket2.receive(datagramPacket2);
        // The local arrival time is taken immediately after receive returns, so it can be compared
        // with the server timestamps in the reply.
        long currentTimeMillis = System.currentTimeMillis();
        return new TimeInfo(ntpV3Impl2, currentTimeMillis, false);
    }

    public final int getVersion() {
        return this.version;
    }

    public final void setVersion(int version) {
        this.version = version;
    }
}
