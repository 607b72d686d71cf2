/*
 * Pass-through address strategy: both methods check their argument for null, then hand back the
 * very list they were given, neither sorted nor filtered.
 */
package com.heytap.ipswitcher.strategy;

import kotlin.jvm.internal.Intrinsics;

import java.net.InetAddress;
import java.util.List;


import okhttp3.httpdns.IpInfo;

/**
 * Leaves the resolved addresses unchanged.
 */
public final class DefaultStrategy implements IPStrategy {

    @Override
    public List<InetAddress> filterAddressList(List<? extends InetAddress> inetAddresses) {
        Intrinsics.checkNotNullParameter(inetAddresses, "inetAddresses");
        // The cast only changes the static type, so the caller gets its own list object back and
        // later edits to it show up in the caller's list.
        return (List<InetAddress>) inetAddresses;
    }

    @Override
    public List<IpInfo> parseAddressList(List<IpInfo> inetAddresses) {
        Intrinsics.checkNotNullParameter(inetAddresses, "inetAddresses");
        return inetAddresses;
    }
}
