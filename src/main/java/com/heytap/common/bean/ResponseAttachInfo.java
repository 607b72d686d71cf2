/*
 * Holds connection details for one response: timing, the connected socket, TLS version, cipher
 * suite and the resolved addresses. Callers fill it through setters. The IP getters turn the
 * stored sockets into host-address strings, giving null or an empty list when nothing is set.
 */
package com.heytap.common.bean;

import kotlin.jvm.internal.Intrinsics;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;


public final class ResponseAttachInfo {
    private TimeStat timeStat = new TimeStat();
    private InetSocketAddress socket;
    private String tlsVersion;
    private String cipherSuite;
    private List<? extends InetSocketAddress> socketAddresses;

    /**
     * Only timing and the socket are carried over, so TLS version, cipher suite and resolved
     * addresses stay null on the copy; timing goes into the copy's own TimeStat object instead of
     * sharing this reference.
     */
    public final ResponseAttachInfo copy() {
        ResponseAttachInfo responseAttachInfo = new ResponseAttachInfo();
        responseAttachInfo.timeStat.copy(timeStat);
        responseAttachInfo.socket = socket;
        return responseAttachInfo;
    }

    public final void copyTimeStat(TimeStat timeStat) {
        this.timeStat.copy(timeStat);
    }

    public final String getCipherSuite() {
        return cipherSuite;
    }

    public final String getConnectIpAddress() {
        InetAddress address;
        InetSocketAddress inetSocketAddress = socket;
        // Returns null when no socket is set or it is unresolved, since getAddress is null for an
        // unresolved InetSocketAddress.
        if (inetSocketAddress == null || (address = inetSocketAddress.getAddress()) == null) {
            return null;
        }
        return address.getHostAddress();
    }

    public final List<String> getResolvedRemoteIps() {
        String hostAddress;
        ArrayList arrayList = new ArrayList();
        List<? extends InetSocketAddress> list = socketAddresses;
        if (list != null) {
            for (InetSocketAddress inetSocketAddress : list) {
                InetAddress address = inetSocketAddress.getAddress();
                // Unresolved entries are skipped, so the result can be shorter than the address
                // list; it is always a new list, empty when no addresses were set.
                if (address != null && (hostAddress = address.getHostAddress()) != null) {
                    arrayList.add(hostAddress);
                }
            }
        }
        return arrayList;
    }

    public final InetSocketAddress getSocket() {
        return socket;
    }

    public final List<InetSocketAddress> getSocketAddresses() {
        return (List<InetSocketAddress>) socketAddresses;
    }

    public final TimeStat getTimeStat() {
        return timeStat;
    }

    public final String getTlsVersion() {
        return tlsVersion;
    }

    public final void setCipherSuite(String str) {
        cipherSuite = str;
    }

    public final void setSocket(InetSocketAddress inetSocketAddress) {
        socket = inetSocketAddress;
    }

    public final void setSocketAddresses(List<? extends InetSocketAddress> list) {
        socketAddresses = list;
    }

    public final void setTimeStat(TimeStat timeStat) {
        // Rejecting null keeps getTimeStat, copy and copyTimeStat from ever reading a null
        // timeStat.
        Intrinsics.checkNotNullParameter(timeStat, "<set-?>");
        this.timeStat = timeStat;
    }

    public final void setTlsVersion(String str) {
        tlsVersion = str;
    }

    public final InetSocketAddress socketAddress() {
        return socket;
    }
}
