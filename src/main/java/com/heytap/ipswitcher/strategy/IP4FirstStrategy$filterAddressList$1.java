package com.heytap.ipswitcher.strategy;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.Comparator;


/**
 * Orders non-loopback IPv4 addresses ahead of the others.
 */
final class IP4FirstStrategy$filterAddressList$1<T> implements Comparator<InetAddress> {
    public static final IP4FirstStrategy$filterAddressList$1 INSTANCE = new IP4FirstStrategy$filterAddressList$1();

    IP4FirstStrategy$filterAddressList$1() {
    }

    /**
     * Orders a ahead of b when a is a non-loopback IPv4 address and b is not, and behind it in the
     * reverse case. Two addresses of the same kind compare as equal, so their order is kept.
     */
    @Override // java.util.Comparator
    public final int compare(InetAddress inetAddress, InetAddress inetAddress2) {
        boolean secondIsIp4 = true;
        // An IPv4 loopback address counts as "not IPv4" here, so it sorts with the non-preferred
        // group.
        boolean firstIsIp4 = (inetAddress instanceof Inet4Address) && !((Inet4Address) inetAddress).isLoopbackAddress();
        if (!(inetAddress2 instanceof Inet4Address) || ((Inet4Address) inetAddress2).isLoopbackAddress()) {
            secondIsIp4 = false;
        }
        // Returns 0 when both are of the same kind; otherwise -1 when a is the preferred one.
        if (firstIsIp4 == secondIsIp4) {
            return 0;
        }
        if (!secondIsIp4 || firstIsIp4) {
            return -1;
        }
        return 1;
    }
}
