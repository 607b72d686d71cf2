package com.heytap.nearx.track.internal.common.ntp;

import java.net.DatagramSocket;
import java.net.SocketException;

import kotlin.Metadata;

@Metadata
public interface DatagramSocketFactory {
    DatagramSocket createDatagramSocket() throws SocketException;
}
