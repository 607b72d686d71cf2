package com.jalrovik.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

/**
 * Requests and abandons audio focus through {@link AudioManager} and passes focus changes
 * (AudioManager.AUDIOFOCUS_* values) to a {@link Listener}.
 */
public final class AudioFocusRequester {
    private final AudioManager audioManager;
    private final AudioManager.OnAudioFocusChangeListener changeListener;
    private AudioFocusRequest focusRequest;

    public interface Listener {
        /** @param focusChange an AudioManager.AUDIOFOCUS_* value, e.g. -1 loss, -2 transient loss */
        void onFocusChange(int focusChange);
    }

    public AudioFocusRequester(Context context, Listener listener) {
        this.audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        this.changeListener = listener::onFocusChange;
    }

    /**
     * Asks for transient-free focus for music playback; returns true when focus was granted.
     */
    public boolean request() {
        if (audioManager == null) {
            return false;
        }
        int result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();
            focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(attributes)
                    .setOnAudioFocusChangeListener(changeListener)
                    .build();
            result = audioManager.requestAudioFocus(focusRequest);
        } else {
            result = audioManager.requestAudioFocus(changeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /** Gives focus back; safe to call when focus was never requested. */
    public void abandon() {
        if (audioManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (focusRequest != null) {
                audioManager.abandonAudioFocusRequest(focusRequest);
                focusRequest = null;
            }
        } else {
            audioManager.abandonAudioFocus(changeListener);
        }
    }
}
