package com.heytap.nearx.track.internal.utils;

/**
 * Log levels of the track SDK, from the most verbose to none. A logger set to a level prints that
 * level and the ones after it. The ordinal is what a track config carries between processes.
 */
public enum LogLevel {
    LEVEL_VERBOSE,
    LEVEL_DEBUG,
    LEVEL_INFO,
    LEVEL_WARNING,
    LEVEL_ERROR,
    LEVEL_NONE;

    /** Whether a message of {@code messageLevel} is printed at this level. */
    public boolean allows(LogLevel messageLevel) {
        return this != LEVEL_NONE && messageLevel.ordinal() >= ordinal();
    }
}
