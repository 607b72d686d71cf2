/*
 * Default factory that returns a new DatagramSocket bound to any free local port on the wildcard
 * address; a failure surfaces as SocketException.
 */
package com.heytap.nearx.track.internal.common.ntp;

import java.net.DatagramSocket;
import java.net.SocketException;


public final class DefaultDatagramSocketFactory implements DatagramSocketFactory {
    @Override // com.heytap.nearx.track.internal.common.ntp.DatagramSocketFactory
    public DatagramSocket createDatagramSocket() throws SocketException {
        return new DatagramSocket();
    }
}
