// Stand-in for the tracking helper of the maker's network (QUIC) SDK, which is not in this tree
// nor served by any registry. Without that SDK no V3 tracking is available, so hasV3 answers
// false and initTrackV3 has nothing to start.
package com.heytap.nearx.net.track;

public final class TrackUtil {

    private TrackUtil() {
    }

    /** Whether the V3 tracking of the network SDK is available. */
    public static boolean hasV3() {
        return false;
    }

    /** Starts V3 tracking; there is none without the network SDK. */
    public static void initTrackV3() {
    }
}
