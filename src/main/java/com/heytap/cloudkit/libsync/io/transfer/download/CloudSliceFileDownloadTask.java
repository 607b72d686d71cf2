/*
 * Downloads one slice of a large file and reads the server's checksum for that range. Its
 * overrides supply the request, the share header, the HTTP status test and the parsing of the
 * response. parseSliceMd5 Base64-decodes a response header holding a JSON business reply. It
 * applies the server speed limit from that reply and returns the range MD5, or a failed
 * CloudSliceFileResult built through setDownloadSliceResult.
 */
package com.heytap.cloudkit.libsync.io.transfer.download;

import android.text.TextUtils;
import android.util.Base64;

import com.jalrovik.cloudslice.CloudSliceFile;
import retrofit2.Call;
import retrofit2.Response;
import okhttp3.ResponseBody;
import com.google.gson.reflect.TypeToken;
import com.jalrovik.service.CloudServiceFactory;
import com.google.gson.Gson;
import com.heytap.cloudkit.libcommon.netrequest.CloudHttpProxy;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;
import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libsync.io.CloudIOLogger;
import com.heytap.cloudkit.libsync.io.limit.CloudSpeedLimitController;
import com.heytap.cloudkit.libsync.io.transfer.bean.CloudParseSliceMd5Result;
import com.heytap.cloudkit.libsync.io.transfer.bean.CloudSliceFileListener;
import com.heytap.cloudkit.libsync.io.transfer.bean.TransferContext;
import com.heytap.cloudkit.libsync.io.transfer.upload.bean.CloudSliceFileResult;
import com.heytap.cloudkit.libsync.netrequest.CloudHostService;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.cloudkit.libsync.service.CloudIOFile;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

class CloudSliceFileDownloadTask extends CloudBaseSliceFileDownloadTask {

  private static final String TAG = "CloudSliceFileDownloadTask";

  public CloudSliceFileDownloadTask(TransferContext transferContext, CloudSliceFile cloudSliceFile,
      CloudIOFile cloudIOFile,
      CloudDataType cloudDataType, CloudSliceFileListener cloudSliceFileListener) {
    super(transferContext, cloudSliceFile, cloudIOFile, cloudDataType, cloudSliceFileListener);
  }

  @Override
  public Call<ResponseBody> createDownloadSliceCall(CloudIOFile cloudIOFile,
      Map<String, String> headers) {
    // Requests the download URL stored from the metadata reply, through the service resolved for
    // this file.
    return ((CloudHostService) CloudServiceFactory.getServiceForFile(cloudIOFile))
        .downloadFile(cloudIOFile.getIoUrl(), headers);
  }

  @Override
  public Map<String, String> getHeaders(CloudIOFile cloudIOFile) {
    // The share header is added only when share info is non-empty; otherwise an empty map is
    // returned.
    Map<String, String> headers = new HashMap<>();
    if (!TextUtils.isEmpty(cloudIOFile.getShareInfo())) {
      headers.put("CLOUD-KIT-OOS-SHARE", cloudIOFile.getShareInfo());
    }
    return headers;
  }

  @Override
  public boolean isDownloadSliceRspSuccess(int code) {
    // Only an exact 200 counts as success, so for example a 206 reply is treated as a failed
    // slice.
    return code == 200;
  }

  @Override
  public CloudParseSliceMd5Result parseSliceMd5(Response<ResponseBody> response,
      CloudIOFile ioFile, String printLog) {
    String downloadHeaderBase64Val = response.raw().headers().get("CLOUD-KIT-OOS-DOWNLOAD");
    if (downloadHeaderBase64Val == null || TextUtils.isEmpty(downloadHeaderBase64Val)) {
      CloudKitError error = CloudKitError.DOWNLOAD_BIG_FILE_SLICE_RSP_HEAD_ERROR;
      return new CloudParseSliceMd5Result(setDownloadSliceResult(error, printLog), "");
    }

    // The header is decoded with NO_WRAP, and the bytes become a string in the platform default
    // charset before Gson parses the JSON.
    String downloadHeaderVal = new String(Base64.decode(downloadHeaderBase64Val, Base64.NO_WRAP));
    Type type = new TypeToken<CloudBaseResponse<CloudSmallFileDownloadData>>() {
    }.getType();
    CloudBaseResponse<CloudSmallFileDownloadData> bizRsp = new Gson()
        .fromJson(downloadHeaderVal, type);
    CloudIOLogger.i(TAG,
        "download slice file size:" + ioFile.getFileSize() + "," + "response " + downloadHeaderVal
            + " " + getLogMsg(printLog));
    if (bizRsp.code != 200) {
      CloudKitError error;
      // A network error code inside the header reply gets its own error type; every other non-200
      // code is reported as a slice failure.
      CloudKitError errorType = bizRsp.code == CloudHttpProxy.CloudProxyRspError.NETWORK_ERROR.getError()
          ? CloudKitError.DOWNLOAD_BIG_FILE_CODE_RSP_NETWORK_ERROR
          : CloudKitError.DOWNLOAD_BIG_FILE_CODE_RSP_FAIL;
      error = CloudKitError
          .createByFormat(errorType, String.valueOf(bizRsp.code), bizRsp.errmsg);
      CloudKitError.setServerRspInfo(error, bizRsp);
      return new CloudParseSliceMd5Result(setDownloadSliceResult(error, printLog), "");
    }

    // The speed limit is applied before the MD5 check, so a reply without an MD5 still updates the
    // limit config.
    CloudSpeedLimitController.getInstance()
        .setServerLimitConfig(bizRsp.data.getLimitSpeedMin());

    // Takes the range MD5, not the file MD5, because only this slice's bytes are verified.
    String md5 = bizRsp.data.bizResult.rangeMd5;
    if (TextUtils.isEmpty(md5)) {
      return new CloudParseSliceMd5Result(
          setDownloadSliceResult(CloudKitError.DOWNLOAD_BIG_FILE_SLICE_RSP_MD5_NULL, printLog),
          "");
    }

    return new CloudParseSliceMd5Result(
        new CloudSliceFileResult(CloudKitError.NO_ERROR),
        true, md5);
  }
}
