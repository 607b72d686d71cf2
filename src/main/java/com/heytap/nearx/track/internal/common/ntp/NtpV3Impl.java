/*
 * Reads and writes NTP v3 fields in place in one 48-byte array; the datagram packet wraps that
 * same array, so data received into it shows through the getters without copying.
 */
package com.heytap.nearx.track.internal.common.ntp;

import java.net.DatagramPacket;

/**
 * NtpV3Packet over a 48-byte buffer in network byte order.
 */
public final class NtpV3Impl implements NtpV3Packet {
    private static final int MODE_INDEX = 0;
    private static final int MODE_SHIFT = 0;
    private static final int VERSION_INDEX = 0;
    private static final int VERSION_SHIFT = 3;
    private static final int TRANSMIT_TIMESTAMP_INDEX = 40;

    private final byte[] buf = new byte[48];
    private volatile DatagramPacket dp;

    @Override
    public int getMode() {
        // Mode is the low three bits of byte 0; for a byte of 0x1B this gives 3, and shifting
        // right by 3 gives version 3.
        return (ui(buf[MODE_INDEX]) >> MODE_SHIFT) & 0x7;
    }

    @Override
    public void setMode(int mode) {
        // 0xF8 keeps the upper five bits, so setting the mode leaves the version untouched.
        buf[MODE_INDEX] = (byte) ((buf[MODE_INDEX] & 0xF8) | (mode & 0x7));
    }

    @Override
    public int getVersion() {
        return (ui(buf[VERSION_INDEX]) >> VERSION_SHIFT) & 0x7;
    }

    @Override
    public void setVersion(int version) {
        buf[VERSION_INDEX] = (byte) ((buf[VERSION_INDEX] & 0xC7) | ((version & 0x7) << VERSION_SHIFT));
    }

    @Override
    public TimeStamp getTransmitTimeStamp() {
        long v = 0;
        for (int i = 0; i < 8; i++) {
            // Bytes 40 to 47 are read most significant first.
            v = (v << 8) | ui(buf[TRANSMIT_TIMESTAMP_INDEX + i]);
        }
        return new TimeStamp(v);
    }

    @Override
    public void setTransmitTime(TimeStamp ts) {
        long v = ts == null ? 0L : ts.ntpValue();
        // A null stamp writes eight zero bytes.
        for (int i = 7; i >= 0; i--) {
            buf[TRANSMIT_TIMESTAMP_INDEX + i] = (byte) (v & 0xFF);
            v >>>= 8;
        }
    }

    @Override
    public synchronized DatagramPacket getDatagramPacket() {
        if (dp == null) {
            dp = new DatagramPacket(buf, buf.length);
            dp.setPort(NTP_PORT);
        }
        return dp;
    }

    private static int ui(byte b) {
        return b & 0xFF;
    }
}
