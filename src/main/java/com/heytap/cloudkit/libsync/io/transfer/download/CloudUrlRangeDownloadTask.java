/*
 * Runs a URL download in slices when the server supports ranges. getSliceSize picks the slice
 * length from the server configuration. createCloudSliceCallable builds one
 * CloudUrlSliceDownloadTask per CloudSliceFile and passes along the context, file, data type and
 * per-slice listener.
 */
package com.heytap.cloudkit.libsync.io.transfer.download;

import com.jalrovik.account.CommonHelper;
import com.jalrovik.cloudslice.CloudSliceFile;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudServerConfig;
import com.heytap.cloudkit.libsync.io.transfer.CloudIOTransferListener;
import com.heytap.cloudkit.libsync.io.transfer.bean.CloudSliceFileListener;
import com.heytap.cloudkit.libsync.io.transfer.bean.TransferContext;
import com.heytap.cloudkit.libsync.io.transfer.upload.bean.CloudSliceFileResult;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.cloudkit.libsync.service.CloudIOFile;

import java.util.concurrent.Callable;

class CloudUrlRangeDownloadTask extends CloudBaseLargerFileDownloadTask {
    /**
     * Fallback slice length: 4 * 1024 * 1024 = 4,194,304 bytes, which is 4 MiB.
     */
    private static final int CDN_FILE_SLICE_RULE = 4 * 1024 * 1024;

    public CloudUrlRangeDownloadTask(TransferContext transferContext, CloudIOFile cloudIOFile,
                                     CloudDataType cloudDataType, CloudIOTransferListener cloudIOTransferListener) {
        super(transferContext, cloudIOFile, cloudDataType, cloudIOTransferListener);
    }

    @Override
    public int getSliceSize() {
        CloudServerConfig cloudServerConfig = CommonHelper.serverConfig;
        int sliceSize;
        // Uses the server's cdnFileSliceRule size when both the config and the rule are present,
        // and returns that value as is. If either is null, the 4 MiB default applies.
        if (cloudServerConfig != null && cloudServerConfig.cdnFileSliceRule != null) {
            sliceSize = cloudServerConfig.cdnFileSliceRule.sliceSize;
        } else {
            sliceSize = CDN_FILE_SLICE_RULE;
        }
        return sliceSize;
    }

    @Override
    public Callable<CloudSliceFileResult> createCloudSliceCallable(TransferContext transferContext, CloudSliceFile cloudSliceFile,
                                                                      CloudIOFile cloudIOFile, CloudDataType cloudDataType, CloudSliceFileListener cloudSliceFileListener) {
        return new CloudUrlSliceDownloadTask(transferContext, cloudSliceFile, cloudIOFile, cloudDataType, cloudSliceFileListener);
    }
}
