package com.jalrovik.webext;

import android.content.Intent;
import android.net.Uri;

/**
 * The capture intents a file chooser offers beside picking a file (camera, video, sound
 * recorder), and the Uri the camera writes its photo to, or null when no photo is taken.
 */
public final class CaptureIntents {

    public final Intent[] intents;

    public final Uri uri;

    public CaptureIntents(Intent[] intents, Uri uri) {
        this.intents = intents;
        this.uri = uri;
    }
}
