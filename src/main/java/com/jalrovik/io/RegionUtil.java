package com.jalrovik.io;

import com.jalrovik.app.AppContext;
import com.jalrovik.region.RegionHelper;

/**
 * Region of the device, for callers that hold no Context.
 */
public final class RegionUtil {

    private RegionUtil() {
    }

    /** The device region (see {@link RegionHelper#getRegion}), read with the application context. */
    public static String getRegion() {
        return RegionHelper.getRegion(AppContext.context);
    }
}
