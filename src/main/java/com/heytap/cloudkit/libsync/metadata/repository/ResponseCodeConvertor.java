/*
 * Maps a server response code to a CloudKitError, treating 200 and 1999 as success and any other
 * code as a backup or recovery server error.
 */
package com.heytap.cloudkit.libsync.metadata.repository;

import android.util.SparseArray;

import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;
import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;

public class ResponseCodeConvertor {
    private static final SparseArray<CloudKitError> sResponseCodeConvertor;
    static {
        sResponseCodeConvertor = new SparseArray<>();
        sResponseCodeConvertor.put(200, CloudKitError.NO_ERROR);
        sResponseCodeConvertor.put(1999, CloudKitError.NO_ERROR);
    }
    private ResponseCodeConvertor() {

    }

    /**
     * SparseArray.get falls back to the default for unlisted codes. Such errors are formatted with
     * the code and errmsg, then passed to setServerRspInfo with the response. Example: a recovery
     * response with code 500 gives ERROR_RECOVERY_RESPONSE_SERVER_CODE formatted with "500".
     */
    public static CloudKitError convert(boolean isBackup, CloudBaseResponse<?> response) {
        CloudKitError defaultError = isBackup ? CloudKitError.ERROR_BACKUP_RESPONSE_SERVER_CODE : CloudKitError.ERROR_RECOVERY_RESPONSE_SERVER_CODE;
        CloudKitError error = sResponseCodeConvertor.get(response.code, defaultError);
        if (error != CloudKitError.NO_ERROR) {
            error = CloudKitError.createByFormat(error, String.valueOf(response.code), response.errmsg);
            CloudKitError.setServerRspInfo(error, response);
        }
        return error;
    }
}
