/*
 * Large-file download variant that gives the base class the slice size and a factory for per-slice
 * work. Each slice becomes a CloudSliceFileDownloadTask callable that yields a
 * CloudSliceFileResult.
 */
package com.heytap.cloudkit.libsync.io.transfer.download;

import com.jalrovik.cloudslice.CloudSliceFile;
import com.heytap.cloudkit.libsync.io.transfer.CloudIOTransferListener;
import com.heytap.cloudkit.libsync.io.transfer.bean.CloudSliceFileListener;
import com.heytap.cloudkit.libsync.io.transfer.bean.TransferContext;
import com.heytap.cloudkit.libsync.io.transfer.upload.bean.CloudSliceFileResult;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.cloudkit.libsync.service.CloudIOFile;

import java.util.concurrent.Callable;

class CloudLargerFileDownloadTask extends CloudBaseLargerFileDownloadTask {

  public CloudLargerFileDownloadTask(TransferContext transferContext, CloudIOFile cloudIOFile,
      CloudDataType cloudDataType,
      CloudIOTransferListener cloudIOTransferListener) {
    super(transferContext, cloudIOFile, cloudDataType, cloudIOTransferListener);
  }

  @Override
  public Callable<CloudSliceFileResult> createCloudSliceCallable(TransferContext downloadContext,
      CloudSliceFile sliceFile, CloudIOFile ioFile, CloudDataType cloudDataType,
      CloudSliceFileListener listener) {
    return new CloudSliceFileDownloadTask(downloadContext, sliceFile, ioFile, cloudDataType,
        listener);
  }

  /**
   * Uses the slice size copied from the server metadata, which was checked to be positive for
   * large files before this task was chosen.
   */
  @Override
  public int getSliceSize() {
    return getCloudIOFile().getSliceSize();
  }
}
