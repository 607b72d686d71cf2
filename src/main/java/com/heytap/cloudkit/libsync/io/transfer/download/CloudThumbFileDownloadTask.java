/*
 * Thumbnail download that keeps the small-file task's headers and MD5 parsing and only replaces
 * the request. It calls the thumbnail endpoint with the module, data type, cloud id and stored
 * thumb info instead of the file's download URL.
 */
package com.heytap.cloudkit.libsync.io.transfer.download;

import android.content.Context;

import retrofit2.Call;
import okhttp3.ResponseBody;
import com.jalrovik.service.CloudServiceFactory;
import com.heytap.cloudkit.libsync.io.transfer.CloudIOTransferListener;
import com.heytap.cloudkit.libsync.netrequest.CloudHostService;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.cloudkit.libsync.service.CloudIOFile;

import java.util.Map;

public class CloudThumbFileDownloadTask extends CloudSmallFileDownloadTask {

  public CloudThumbFileDownloadTask(Context downloadContext, CloudIOFile cloudIOFile,
      CloudDataType cloudDataType, CloudIOTransferListener listener) {
    super(downloadContext, cloudIOFile, cloudDataType, listener);
  }

  /**
   * Returns the stored thumb info unchanged, even when it is null or empty.
   */
  private String getThumbInfo(CloudIOFile cloudIOFile) {
    String thumbInfo = cloudIOFile.getCloudThumbInfo();
    return thumbInfo;
  }

  @Override
  public Call<ResponseBody> createDownloadSliceCall(CloudIOFile cloudIOFile,
      Map<String, String> headers) {
    return ((CloudHostService) CloudServiceFactory.getServiceForFile(cloudIOFile))
        .downloadThumbFile(cloudIOFile.getModule(), getCloudDataType().getType(),
            cloudIOFile.getCloudId(), headers, getThumbInfo(cloudIOFile));
  }
}
