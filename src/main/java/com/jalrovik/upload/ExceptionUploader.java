package com.jalrovik.upload;

import com.jalrovik.crashdb.ExceptionEntry;

/**
 * Uploads one cached crash. A host app may install a {@link #delegate} that is asked first.
 */
public abstract class ExceptionUploader {
    /** Uploader tried before the default one; null when none is installed. */
    public static volatile ExceptionUploader delegate;

    public final boolean enabled;

    protected ExceptionUploader(boolean enabled) {
        this.enabled = enabled;
    }

    public static void setDelegate(ExceptionUploader uploader) {
        delegate = uploader;
    }

    /** @return true when the entry was handed on for upload */
    public abstract boolean upload(ExceptionEntry entry);
}
