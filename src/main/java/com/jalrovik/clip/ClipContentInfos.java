/*
 * Wraps creating an android.view.ContentInfo builder from ClipData and its source value.
 */
package com.jalrovik.clip;

import android.content.ClipData;
import android.view.ContentInfo;

public final class ClipContentInfos {

    public static ContentInfo.Builder newContentInfoBuilder(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }
}
