package com.jalrovik.region;

/**
 * Prefix put before the tags of the network layer's log lines (see AppUtils.logDebug); empty
 * until the host sets one.
 */
public final class RegionHolder {
    public static volatile String tagPrefix = "";

    private RegionHolder() {
    }
}
