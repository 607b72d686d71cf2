package com.jalrovik.listfilter;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.Comparator;

/**
 * Orders resolved addresses for a connection attempt: variant 0 puts non-loopback IPv4 addresses
 * ahead of the others, variant 1 puts non-loopback IPv6 addresses ahead. Entries that are not
 * addresses are left behind every address.
 */
public final class ListFilterImpl implements Comparator<Object> {
    public final int variant;

    public ListFilterImpl(int variant) {
        this.variant = variant;
    }

    @Override
    public int compare(Object first, Object second) {
        boolean firstPreferred = isPreferred(first);
        boolean secondPreferred = isPreferred(second);
        if (firstPreferred == secondPreferred) {
            return 0;
        }
        return firstPreferred ? -1 : 1;
    }

    private boolean isPreferred(Object item) {
        if (!(item instanceof InetAddress) || ((InetAddress) item).isLoopbackAddress()) {
            return false;
        }
        return variant == 0 ? item instanceof Inet4Address : item instanceof Inet6Address;
    }
}
