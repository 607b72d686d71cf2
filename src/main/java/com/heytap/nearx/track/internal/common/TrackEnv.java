package com.heytap.nearx.track.internal.common;

import kotlin.Metadata;

@Metadata
public enum TrackEnv {
    RELEASE,
    TEST
}
