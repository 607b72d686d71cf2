/*
 * Holds a content resolver, a fixed provider URI for track logs and a TrackCache built from
 * builder defaults.
 */
package com.jalrovik.tracklog;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

public final class DccTrackClient {
    /**
     * volatile so a stored instance becomes visible to every thread.
     */
    public static volatile DccTrackClient instance;
    public final ContentResolver resolver;
    public final Uri uri;
    public final TrackCache config;

    public DccTrackClient(Context context) {
        this.resolver = context.getContentResolver();
        this.uri = Uri.parse("content://com.oplus.dcc.provider.TrackContentProvider/dwd_sdk_log_inc_h");
        TrackCache.Builder builder = new TrackCache.Builder();
        this.config = new TrackCache(builder);
    }
}
