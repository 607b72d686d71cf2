package com.heytap.ipswitcher.strategy;

import java.net.InetAddress;
import java.util.List;

import okhttp3.httpdns.IpInfo;

/**
 * How a host's resolved addresses are ordered or filtered by IP family (v4/v6 first or only).
 */
public interface IPStrategy {

    /** The addresses to try, in order; the input list is left unchanged. */
    List<InetAddress> filterAddressList(List<? extends InetAddress> inetAddresses);

    /** The resolved entries to use, in order. */
    List<IpInfo> parseAddressList(List<IpInfo> inetAddresses);
}
