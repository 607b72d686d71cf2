package com.heytap.ipswitcher.strategy;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.Comparator;


/**
 * Orders non-loopback IPv6 addresses ahead of the others.
 */
final class IP6FirstStrategy$filterAddressList$1<T> implements Comparator<InetAddress> {
    public static final IP6FirstStrategy$filterAddressList$1 INSTANCE = new IP6FirstStrategy$filterAddressList$1();

    IP6FirstStrategy$filterAddressList$1() {
    }

    /**
     * Orders a ahead of b unless b is a non-loopback IPv6 address and a is not. It returns 0 for
     * two addresses of the same kind, so their relative order is kept.
     */
    @Override // java.util.Comparator
    public final int compare(InetAddress inetAddress, InetAddress inetAddress2) {
        boolean secondIsIp6 = true;
        // An IPv6 loopback address counts as "not IPv6" here, so it sorts with the non-preferred
        // group.
        boolean firstIsIp6 = (inetAddress instanceof Inet6Address) && !((Inet6Address) inetAddress).isLoopbackAddress();
        if (!(inetAddress2 instanceof Inet6Address) || ((Inet6Address) inetAddress2).isLoopbackAddress()) {
            secondIsIp6 = false;
        }
        if (firstIsIp6 == secondIsIp6) {
            return 0;
        }
        // Returns -1 whenever b is not preferred, or a is preferred.
        if (!secondIsIp6 || firstIsIp6) {
            return -1;
        }
        return 1;
    }
}
