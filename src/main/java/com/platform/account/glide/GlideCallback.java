package com.platform.account.glide;

import android.graphics.Bitmap;

/**
 * Receives the result of a bitmap load. By default a failure returns true, which tells Glide the
 * failure was handled.
 */
public interface GlideCallback {
    boolean onResourceReady(Bitmap bitmap);

    default boolean onLoadFailed(Exception e) {
        return true;
    }
}
