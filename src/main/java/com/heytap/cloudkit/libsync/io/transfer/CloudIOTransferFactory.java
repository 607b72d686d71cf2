/*
 * Picks the concrete transfer task for a file record. A download with the URL sub-type becomes a
 * URL download task. Any other download becomes a thumbnail download task when thumb info is
 * non-empty, or a plain cloud download task when it is empty. Every other type becomes an upload
 * task.
 */
package com.heytap.cloudkit.libsync.io.transfer;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.heytap.cloudkit.libcommon.bean.io.CloudIOType;
import com.heytap.cloudkit.libsync.io.transfer.download.CloudIODownloadTask;
import com.heytap.cloudkit.libsync.io.transfer.download.CloudThumbFileDownloadTask;
import com.heytap.cloudkit.libsync.io.transfer.download.CloudUrlDownloadTask;
import com.heytap.cloudkit.libsync.io.transfer.upload.CloudIOUploadTask;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.cloudkit.libsync.service.CloudDownloadSubType;
import com.heytap.cloudkit.libsync.service.CloudIOFile;

public class CloudIOTransferFactory {

    private CloudIOTransferFactory() {
        // The class has only static members; any call to this constructor throws.
        throw new IllegalStateException("new CloudIOTransferFactory");
    }

    public static ICloudIOTransferTask create(Context context, @NonNull CloudIOFile cloudIOFile,
            @NonNull CloudDataType cloudDataType, @NonNull CloudIOTransferListener cloudIOTransferListener) {

        if (cloudIOFile.getType() == CloudIOType.DOWNLOAD.getType()) {
            // The URL sub-type is checked first, so a URL download that also has thumb info still
            // gets a URL task.
            if (cloudIOFile.getSubDownloadType() == CloudDownloadSubType.URL.getType()) {
                return new CloudUrlDownloadTask(context, cloudIOFile, cloudDataType, cloudIOTransferListener);
            }
            if (TextUtils.isEmpty(cloudIOFile.getCloudThumbInfo())) {
                return new CloudIODownloadTask(context, cloudIOFile, cloudDataType, cloudIOTransferListener);

            } else {
                return new CloudThumbFileDownloadTask(context, cloudIOFile, cloudDataType, cloudIOTransferListener);
            }

        } else {
            // Every type other than DOWNLOAD reaches this branch, not only UPLOAD.
            return new CloudIOUploadTask(context, cloudIOFile, cloudDataType, cloudIOTransferListener);
        }
    }
}
