package com.jalrovik.photo;

/**
 * Shared constants of the avatar flows (take photo, pick from gallery, crop, upload).
 */
public final class AvatarConstants {

    /** Log tag of the avatar handlers and the avatar upload task. */
    public static final String TAG = "IAcAvatarHandler";

    private AvatarConstants() {
    }
}
