/*
 * Abstracts UDP socket creation so callers can substitute their own socket construction.
 */
package com.heytap.nearx.track.internal.common.ntp;

import java.net.DatagramSocket;
import java.net.SocketException;


public interface DatagramSocketFactory {
    DatagramSocket createDatagramSocket() throws SocketException;
}
