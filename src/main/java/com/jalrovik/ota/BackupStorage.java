package com.jalrovik.ota;

import android.content.Context;
import android.net.Uri;

/**
 * The OTA hand-over storage that the system fills with the database of the old account app during
 * a system upgrade, reached through the system storage service. Where that service is absent no
 * file is ever handed over: there is no file, no Uri for it, and nothing to delete.
 */
public final class BackupStorage {
    public static final BackupStorage INSTANCE = new BackupStorage();

    public final StorageServiceClient client = new StorageServiceClient();

    private BackupStorage() {
    }

    /** Makes the shared instance ready before it is used. */
    public static void prepare() {
    }

    /** Whether the handed-over file is present. */
    public boolean checkFile(Context context) {
        return client.isAvailable(context) && client.service != null && findUri(context) != null;
    }

    /** Uri of the handed-over file, null when there is none. */
    public Uri findUri(Context context) {
        return null;
    }

    public void deleteFile(Context context) {
    }

    public void removeMediaEntries(Context context) {
    }
}
