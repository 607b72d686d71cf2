package com.heytap.nearx.track.event;

/**
 * 普通跟踪
 */
public final class TrackKt {
}
