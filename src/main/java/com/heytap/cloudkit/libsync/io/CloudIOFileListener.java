/*
 * Callbacks for one file transfer: onProgress reports progress for the file and its data type, and
 * onFinish reports completion with a CloudKitError.
 */
package com.heytap.cloudkit.libsync.io;

import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.cloudkit.libsync.service.CloudIOFile;

public interface CloudIOFileListener {

    void onProgress(CloudIOFile cloudIOFile, CloudDataType dataType, double progress);

    void onFinish(CloudIOFile cloudIOFile, CloudDataType dataType, CloudKitError error);
}
