package ota;

import android.content.Context;
import android.net.Uri;

/**
 * Stands in for the system OTA helper that hands the database of the old account app over to the
 * new one after a system upgrade. Off such devices no file is ever handed over: no file exists,
 * there is no Uri for it, and closing or deleting it does nothing.
 */
public final class OtaHelper {
    private static final OtaHelper INSTANCE = new OtaHelper();

    private boolean debugEnabled;

    private OtaHelper() {
    }

    public static OtaHelper getInstance() {
        return INSTANCE;
    }

    public void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public void init(Context context, boolean debug) {
        debugEnabled = debug;
    }

    public boolean checkOtaFile(Context context, String fileName) {
        return false;
    }

    public Uri getOtaUri(Context context, String fileName) {
        return null;
    }

    public void closeOta(Context context) {
    }

    public void deleteOta(Context context) {
    }
}
