package com.jalrovik.ota;

import android.content.Context;

/**
 * Client of the system storage service that keeps the OTA hand-over files. {@link #service} is set
 * once {@link #connect(Context)} has reached the service; on devices without it the client is
 * never available and stays unconnected.
 */
public final class StorageServiceClient {

    /** The connected service, null while not connected. */
    public Service service;

    public boolean isAvailable(Context context) {
        return false;
    }

    public void connect(Context context) {
    }

    /** Calls the storage service accepts. */
    public interface Service {
        void setDebug(String packageName, boolean debug);
    }
}
