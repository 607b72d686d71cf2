package com.jalrovik.image;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.GlideException;

/**
 * Listener of a Bitmap load started through GlideManager.loadLister. Returning true from a method
 * means the result was handled by the listener.
 */
public interface ImageLoadListener {

    boolean onLoadFailed(GlideException e);

    boolean onResourceReady(Bitmap resource);
}
