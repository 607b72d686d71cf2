/*
 * Selects between the RELEASE and TEST environments; it holds no data beyond the two constants.
 */
package com.heytap.nearx.track.internal.common;


public enum TrackEnv {
    RELEASE,
    TEST
}
