package com.heytap.nearx.track.event;

/**
 * 时长型跟踪
 */
public final class DurationTrackKt {
}
