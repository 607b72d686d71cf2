package com.heytap.cloudkit.libsync.helper;

import com.heytap.cloudkit.libsync.io.CloudIOLogger;
import com.heytap.cloudkit.libsync.service.CloudIOFile;

public class CloudOifaceBindHelper {

    private static final String TAG = "CloudOifaceBindHelper";

    /**
     * Whether the file is oiface bound; a null file counts as bound.
     */
    public static boolean isOifaceBind(CloudIOFile cloudIOFile) {
        if (cloudIOFile == null) {
            return true;
        }
        boolean result = cloudIOFile.getLimitType() == 0;
        CloudIOLogger.d(TAG, "isOifaceBind : " + result);
        return result;
    }
}
