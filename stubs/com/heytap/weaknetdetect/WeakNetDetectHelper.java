package com.heytap.weaknetdetect;

/**
 * Stands in for the HeyTap weak-network detection SDK's entry point (not shipped here). The
 * detector is never initialised, so callers treat detection as switched off.
 */
public final class WeakNetDetectHelper {

    /** Whether the detector has been initialised; never, here. */
    public static boolean isInit = false;

    /** Receives the detector's reports; kept, though the stand-in produces none. */
    public static WeakNetDetectTrack infoReport;

    private WeakNetDetectHelper() {
    }
}
