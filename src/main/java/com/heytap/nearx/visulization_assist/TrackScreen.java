package com.heytap.nearx.visulization_assist;

import androidx.annotation.Nullable;

/**
 * Implemented by an activity that names itself for page tracking and may add its own
 * properties to the page events.
 */
public interface TrackScreen {

    /** Name of the screen in page events; used instead of the activity class name. */
    String getScreenName();

    /** Extra properties of the screen, or null. */
    @Nullable
    TrackSerializable getScreenProperties();
}
