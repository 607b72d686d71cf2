package com.jalrovik.audio;

/**
 * Audio playback callbacks.
 */
public final class AudioPlayer {
    private AudioPlayer() {
    }

    /**
     * What the playing side does when another app takes audio focus.
     */
    public interface FocusHandler {
        /** Focus is lost for a short time (AUDIOFOCUS_LOSS_TRANSIENT): pause, keep the position. */
        void onTransientLoss();

        /** Focus is lost for good (AUDIOFOCUS_LOSS): stop playback. */
        void onLoss();
    }
}
