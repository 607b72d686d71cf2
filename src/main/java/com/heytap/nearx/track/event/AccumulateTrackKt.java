package com.heytap.nearx.track.event;

/**
 * 累加值型跟踪
 */
public final class AccumulateTrackKt {
}
