/*
 * Keeps only the non-loopback IPv4 addresses from a resolved list and drops IPv6 and 127.x
 * entries. The IpInfo list is returned as it was given.
 */
package com.heytap.ipswitcher.strategy;

import kotlin.jvm.internal.Intrinsics;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;


import okhttp3.httpdns.IpInfo;

public final class IP4OnlyStrategy implements IPStrategy {

    @Override
    public List<InetAddress> filterAddressList(List<? extends InetAddress> inetAddresses) {
        Intrinsics.checkNotNullParameter(inetAddresses, "inetAddresses");
        // Matches are copied into a fresh list, so the input is never modified and the kept
        // addresses stay in input order.
        ArrayList arrayList = new ArrayList();
        Iterator it = inetAddresses.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            InetAddress inetAddress = (InetAddress) next;
            if ((inetAddress instanceof Inet4Address) && !((Inet4Address) inetAddress).isLoopbackAddress()) {
                arrayList.add(next);
            }
        }
        // If no address qualifies, for example an input holding only IPv6 addresses, the result is
        // an empty list rather than null.
        return arrayList;
    }

    @Override
    public List<IpInfo> parseAddressList(List<IpInfo> inetAddresses) {
        Intrinsics.checkNotNullParameter(inetAddresses, "inetAddresses");
        return inetAddresses;
    }
}
