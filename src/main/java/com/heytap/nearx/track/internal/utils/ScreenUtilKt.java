/*
 * Resolves a tracking name and property set for an Activity: activities implementing TrackScreen
 * supply both themselves, while any other activity gets its fully qualified class name and no
 * properties.
 */
package com.heytap.nearx.track.internal.utils;

import android.app.Activity;

import com.heytap.nearx.visulization_assist.TrackScreen;
import com.heytap.nearx.visulization_assist.TrackSerializable;

public final class ScreenUtilKt {
    // Screens declare their own name; other activities fall back to the class name.
    public static final String name(Activity $this$name) {
        if ($this$name instanceof TrackScreen) {
            return ((TrackScreen) $this$name).getScreenName();
        }
        return $this$name.getClass().getName();
    }

    public static final TrackSerializable screenProperties(Activity $this$screenProperties) {
        if ($this$screenProperties instanceof TrackScreen) {
            return ((TrackScreen) $this$screenProperties).getScreenProperties();
        }
        // A plain activity has no property set, so callers must handle null here.
        return null;
    }
}
