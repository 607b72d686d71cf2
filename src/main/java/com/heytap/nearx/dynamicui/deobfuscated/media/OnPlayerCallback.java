/*
 * Player callback for state changes and progress (position and duration), plus MediaPlayer video
 * size, seek, buffering, completion and error events; onError returns a boolean.
 */
package com.heytap.nearx.dynamicui.deobfuscated.media;

import android.media.MediaPlayer;

public interface OnPlayerCallback {
    void onStateChanged(int newState);

    void notifyProgressUpdate(int position, int duration);

    void onVideoSizeChanged(MediaPlayer mp, int width, int height);

    void onSeekComplete(MediaPlayer mp);

    boolean onError(MediaPlayer mp, int what, int extra);

    void onBufferingUpdate(MediaPlayer mp, int percent);

    void onCompletion(MediaPlayer mp);
}
