package com.jalrovik.filecache;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;

/**
 * A file cache for Glide resources, addressed by Glide keys.
 */
public interface FileCache {

    /** The cached file for key, or null when there is none. */
    File getFile(Key key);

    /** Stores what writer writes under key. */
    void putFile(Key key, DiskCache.Writer writer);
}
