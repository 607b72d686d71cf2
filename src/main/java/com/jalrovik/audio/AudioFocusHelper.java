package com.jalrovik.audio;

/**
 * Holds the player that currently owns audio focus; focus-change listeners hand losses on to it.
 */
public final class AudioFocusHelper {
    /** The player to tell about focus loss, or null when nothing is playing. */
    public static volatile AudioPlayer.FocusHandler handler;

    private AudioFocusHelper() {
    }

    public static void setHandler(AudioPlayer.FocusHandler focusHandler) {
        handler = focusHandler;
    }

    /** Clears the handler only if it is still the given one. */
    public static void clearHandler(AudioPlayer.FocusHandler focusHandler) {
        if (handler == focusHandler) {
            handler = null;
        }
    }
}
