/*
 * Adapts a Glide Bitmap request listener to ImageLoadCallback: a failed load's exception goes to
 * onError, and a decoded Bitmap goes to onBitmapReady.
 */
package com.jalrovik.image;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Glide中，获取Bitmap类型的回调
 */
public final class GlideBitmapCallback implements RequestListener<Bitmap> {
    public final ImageLoadCallback callback;

    public GlideBitmapCallback(ImageLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        // Returning true marks the failure as handled, so Glide does not pass it on to the target.
        callback.onError(e);
        return true;
    }

    @Override
    public final boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        Bitmap bitmap = resource;
        // Returning true here also keeps Glide from handing the bitmap to the target.
        callback.onBitmapReady(bitmap);
        return true;
    }
}
