package com.jalrovik.region;

import com.jalrovik.device.FoldUtils;

import java.util.Collections;
import java.util.Set;

/**
 * Regions in which the member centre offers its services. In any other region the home page is
 * replaced by the launcher sheet that asks the user to change the region or remove the icon.
 */
public final class RegionList {

    private static final Set<String> SUPPORTED = Collections.singleton("CN");

    private RegionList() {
    }

    public static Set<String> supportedRegions() {
        return SUPPORTED;
    }

    /** Whether the region the device is set to now is one of {@link #supportedRegions()}. */
    public static boolean isSupported() {
        String region = FoldUtils.getRegion();
        return region != null && SUPPORTED.contains(region.toUpperCase());
    }
}
