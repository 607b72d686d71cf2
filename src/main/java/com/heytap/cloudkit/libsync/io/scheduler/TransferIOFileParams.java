/*
 * Holds a file, its data type and its listener together as one immutable value. Each field is
 * final and set once in the constructor.
 */
package com.heytap.cloudkit.libsync.io.scheduler;

import com.heytap.cloudkit.libsync.io.CloudIOFileListener;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.cloudkit.libsync.service.CloudIOFile;

class TransferIOFileParams {
    public final CloudIOFile cloudIOFile;
    public final CloudDataType cloudDataType;
    public final CloudIOFileListener cloudIOFileListener;

    public TransferIOFileParams(CloudIOFile cloudIOFile, CloudDataType cloudDataType,
            CloudIOFileListener cloudIOFileListener) {
        this.cloudIOFile = cloudIOFile;
        this.cloudDataType = cloudDataType;
        this.cloudIOFileListener = cloudIOFileListener;
    }
}
