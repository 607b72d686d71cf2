/*
 * Immutable result of an avatar pick: a status, an optional bitmap and a source string. Instances
 * are created only through the static factories, which delegate to the single Companion instance.
 */
package com.platform.usercenter.data;

import android.graphics.Bitmap;

/**
 * 上传头像结果
 *
 */
public final class UpdateAvatarData {
    /**
     * Status codes are 0 for cancel, 1 for success and 2 for denied; only success sets a bitmap
     * and a source.
     */
    public static final int STATUS_CANCEL = 0;
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_DENIED = 2;

    public static final String SOURCE_PICTURE = "picture";
    public static final String SOURCE_CAPTURE = "capture";
    public static final String SOURCE_OMOJI = "omoji";

    private int status;
    private Bitmap avatar;
    private String source;

    private UpdateAvatarData(int status) {
        this.status = status;
    }

    private UpdateAvatarData(int status, Bitmap avatar, String source) {
        this.status = status;
        this.avatar = avatar;
        this.source = source;
    }

    public boolean isSuccess() {
        // Also requires a non-null bitmap: success(null, SOURCE_PICTURE) gives false here, and
        // false from isCanceled and isDenied too.
        return STATUS_SUCCESS == status && avatar != null;
    }

    public boolean isCanceled() {
        return STATUS_CANCEL == status;
    }

    public boolean isDenied() {
        return STATUS_DENIED == status;
    }

    public boolean isFromOmoji() {
        // A null source, as on cancel and denied results, gives false rather than throwing,
        // because the constant is the receiver.
        return SOURCE_OMOJI.equals(source);
    }

    public Bitmap getAvatar() {
        return avatar;
    }

    public String getSource() {
        return source;
    }

    public static UpdateAvatarData cancel() {
        return Companion.cancel();
    }

    public static UpdateAvatarData denied() {
        return Companion.denied();
    }

    public static UpdateAvatarData success(Bitmap avatar, String source) {
        return Companion.success(avatar, source);
    }

    /**
     * The only Companion instance, since its constructor is private; the static methods above call
     * through it.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public final UpdateAvatarData success(Bitmap avatar, String source) {
            return new UpdateAvatarData(STATUS_SUCCESS, avatar, source);
        }

        public final UpdateAvatarData cancel() {
            return new UpdateAvatarData(STATUS_CANCEL);
        }

        public final UpdateAvatarData denied() {
            return new UpdateAvatarData(STATUS_DENIED);
        }
    }
}
