/*
 * Downloads a whole file in one request without ranges and reads the file MD5 from a Base64 JSON
 * response header. The parsing is a static parseFileMd5 that takes the data type explicitly, and
 * the instance override passes getCloudDataType() to it. Constructors accept either a Context or a
 * TransferContext. The thumbnail subclass reuses the headers and parsing and changes only the
 * request.
 */
package com.heytap.cloudkit.libsync.io.transfer.download;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import retrofit2.Call;
import retrofit2.Response;
import okhttp3.ResponseBody;
import com.google.gson.reflect.TypeToken;
import com.jalrovik.service.CloudServiceFactory;
import com.google.gson.Gson;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;
import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libsync.io.CloudIOLogger;
import com.heytap.cloudkit.libsync.io.limit.CloudSpeedLimitController;
import com.heytap.cloudkit.libsync.io.transfer.CloudIOTransferListener;
import com.heytap.cloudkit.libsync.io.transfer.bean.CloudParseFileMd5Result;
import com.heytap.cloudkit.libsync.io.transfer.bean.TransferContext;
import com.heytap.cloudkit.libsync.netrequest.CloudHostService;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.cloudkit.libsync.service.CloudIOFile;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class CloudSmallFileDownloadTask extends CloudBaseNotRangeDownloadTask {

  private static final String TAG = "CloudSmallFileDownloadTask";

  public CloudSmallFileDownloadTask(Context transferContext, CloudIOFile cloudIOFile,
      CloudDataType cloudDataType, CloudIOTransferListener cloudIOTransferListener) {
    super(transferContext, cloudIOFile, cloudDataType, cloudIOTransferListener);
  }

  @Override
  public Call<ResponseBody> createDownloadSliceCall(CloudIOFile cloudIOFile,
      Map<String, String> headers) {
    // Fetches the stored download URL from the metadata step through the service resolved for this
    // file.
    return ((CloudHostService) CloudServiceFactory.getServiceForFile(cloudIOFile))
        .downloadFile(cloudIOFile.getIoUrl(), headers);
  }

  @Override
  public Map<String, String> getHeaders(CloudIOFile cloudIOFile) {
    // Sends the share header only for non-empty share info, as the slice task does.
    Map<String, String> headers = new HashMap<>();
    if (!TextUtils.isEmpty(cloudIOFile.getShareInfo())) {
      headers.put("CLOUD-KIT-OOS-SHARE", cloudIOFile.getShareInfo());
    }
    return headers;
  }

  @Override
  public CloudParseFileMd5Result parseFileMd5(Response<ResponseBody> response,
      CloudIOFile ioFile) {
    return parseFileMd5(response, ioFile, getCloudDataType());
  }

  public CloudSmallFileDownloadTask(TransferContext transferContext, CloudIOFile cloudIOFile,
      CloudDataType cloudDataType, CloudIOTransferListener cloudIOTransferListener) {
    super(transferContext, cloudIOFile, cloudDataType, cloudIOTransferListener);
  }

  /**
   * Each failure becomes a CloudParseFileMd5Result carrying only the error; success carries
   * NO_ERROR, true and the file MD5.
   */
  public static CloudParseFileMd5Result parseFileMd5(Response<ResponseBody> response,
      CloudIOFile ioFile, CloudDataType cloudDataType) {
    String downloadHeaderBase64Val = response.raw().headers().get("CLOUD-KIT-OOS-DOWNLOAD");
    String logMsg = CloudIOLogger.getPrintLog(cloudDataType, ioFile);
    // A missing or empty header is logged at info level and returned as a header error.
    if (downloadHeaderBase64Val == null || TextUtils.isEmpty(downloadHeaderBase64Val)) {
      CloudIOLogger.i(TAG, "download small file response header CLOUD-KIT-OOS-DOWNLOAD is null "
          + logMsg);
      return new CloudParseFileMd5Result(CloudKitError.DOWNLOAD_SMALL_FILE_RSP_HEAD_ERROR);
    }

    String downloadHeaderVal = new String(Base64.decode(downloadHeaderBase64Val, Base64.NO_WRAP));
    Type type = new TypeToken<CloudBaseResponse<CloudSmallFileDownloadData>>() {
    }.getType();
    CloudBaseResponse<CloudSmallFileDownloadData> bizRsp = new Gson()
        .fromJson(downloadHeaderVal, type);
    CloudIOLogger
        .i(TAG, "download small file response " + downloadHeaderVal + " " + logMsg);
    // Unlike slice parsing, every non-200 code, network error included, maps to
    // DOWNLOAD_SMALL_FILE_RSP_FAIL, with "biz Error" put before the server message.
    if (bizRsp.code != 200) {
      CloudKitError error;
      error = CloudKitError
          .createByFormat(CloudKitError.DOWNLOAD_SMALL_FILE_RSP_FAIL, String.valueOf(bizRsp.code), "biz Error " + bizRsp.errmsg);
      CloudKitError.setServerRspInfo(error, bizRsp);
      CloudIOLogger.e(TAG, "download small file rsp biz fail " + error.getErrorMsg() + " "
          + logMsg);
      return new CloudParseFileMd5Result(error);
    }

    // The speed limit is set before the MD5 check, so it applies even when the MD5 is missing.
    CloudSpeedLimitController.getInstance()
        .setServerLimitConfig(bizRsp.data.getLimitSpeedMin());
    // Uses fileMd5 because the whole file arrives in this single response.
    String md5 = bizRsp.data.bizResult.fileMd5;
    if (TextUtils.isEmpty(md5)) {
      CloudIOLogger
          .i(TAG, "download small file response md5 is null " + logMsg);
      return new CloudParseFileMd5Result(CloudKitError.DOWNLOAD_SMALL_FILE_RSP_MD5_NULL);
    }

    return new CloudParseFileMd5Result(CloudKitError.NO_ERROR, true, md5);
  }
}
