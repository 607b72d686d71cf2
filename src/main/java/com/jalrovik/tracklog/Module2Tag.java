package com.jalrovik.tracklog;

import com.jalrovik.crash.LogTags;
import com.oplus.nearx.track.internal.utils.Logger;

/**
 * The logger of the tracking upload worker: the tracking pipeline's logger
 * ({@link LogTags#trackLogger}), so worker lines carry the "NearXTrack" prefix.
 */
public final class Module2Tag {
    public static final Logger MODULE2_TAG = LogTags.trackLogger;

    private Module2Tag() {
    }
}
