package com.jalrovik.imageload;

import com.jalrovik.image.ImageLoadListener;

/**
 * Listener of the splash poster image load; it receives the same two results as any Bitmap load
 * started through GlideManager.loadLister.
 */
public interface PosterLoadListener extends ImageLoadListener {
}
