/*
 * Orders resolved addresses so that non-loopback IPv4 ones come first, using the shared comparator
 * instance, and returns the IpInfo list untouched.
 */
package com.heytap.ipswitcher.strategy;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.net.InetAddress;
import java.util.List;


import okhttp3.httpdns.IpInfo;

public final class IP4FirstStrategy implements IPStrategy {

    @Override
    public List<InetAddress> filterAddressList(List<? extends InetAddress> inetAddresses) {
        Intrinsics.checkNotNullParameter(inetAddresses, "inetAddresses");
        // sortedWith builds a new sorted list and leaves the caller's list in its original order.
        return CollectionsKt.sortedWith(inetAddresses, IP4FirstStrategy$filterAddressList$1.INSTANCE);
    }

    @Override
    public List<IpInfo> parseAddressList(List<IpInfo> inetAddresses) {
        Intrinsics.checkNotNullParameter(inetAddresses, "inetAddresses");
        return inetAddresses;
    }
}
