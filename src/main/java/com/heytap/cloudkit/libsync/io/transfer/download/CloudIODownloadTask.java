/*
 * Prepares a cloud file download by asking the server for the file's metadata, then hands the
 * transfer to a whole-file task or a sliced large-file task. preGetDownloadInfo sends the file's
 * cloud id and share info, checks the reply with isGetFileInfoRspSuccess, copies size, download
 * URL, small-file flag and slice size onto the shared CloudIOFile, and saves a database record of
 * it. getRealDownloadTask picks the subtask from that small-file flag, so it depends on
 * preGetDownloadInfo having succeeded first. updateDbCloudIoFile writes the running file's error
 * and limit state back to its record with the INIT status.
 */
package com.heytap.cloudkit.libsync.io.transfer.download;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.cloudkit.libcommon.db.CloudDbHelper;
import com.jalrovik.service.CloudServiceFactory;
import com.heytap.cloudkit.libcommon.bean.io.CloudIOStatus;
import com.heytap.cloudkit.libcommon.db.CloudDataBase;
import com.heytap.cloudkit.libcommon.db.CloudDataBaseType;
import com.heytap.cloudkit.libcommon.netrequest.CloudHttpProxy;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;
import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libsync.io.CloudIOLogger;
import com.heytap.cloudkit.libsync.io.transfer.CloudIOTransferListener;
import com.heytap.cloudkit.libsync.io.transfer.ICloudIOTransferTask;
import com.heytap.cloudkit.libsync.netrequest.CloudHostService;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.cloudkit.libsync.service.CloudIOFile;

public class CloudIODownloadTask extends CloudBaseDownloadTask {

  private static final String TAG = "CloudIODownloadTask";

  public CloudIODownloadTask(Context transferContext, CloudIOFile cloudIOFile,
      CloudDataType cloudDataType, CloudIOTransferListener cloudIOTransferListener) {
    super(transferContext, cloudIOFile, cloudDataType, cloudIOTransferListener);
  }

  /**
   * Runs the checks in a fixed order and returns the first failure: network error, non-200 code,
   * missing data, empty download URL, then a large file without a usable slice size. For example,
   * code 200 with isSmallFile false and sliceSize 0 gives DOWNLOAD_BIG_FILE_RSP_SLICE_SIZE_NULL.
   * NO_ERROR means the data can be read without further null checks on URL or slice size.
   */
  private CloudKitError isGetFileInfoRspSuccess(CloudBaseResponse<GetFileMetaData> bizRsp) {
    String logMsg;
    CloudKitError error;
    String logPrefix = "getFileInfo";
    // The proxy's network error code is tested before the generic non-200 branch, so connection
    // failures get their own error type instead of being reported as a server rejection.
    if (bizRsp.code == CloudHttpProxy.CloudProxyRspError.NETWORK_ERROR.getError()) {
      error = CloudKitError.createByFormat(CloudKitError.GET_FILE_RSP_NETWORK_ERROR,
          String.valueOf(bizRsp.code),
          bizRsp.errmsg);

      logMsg = logPrefix + " failed net error " + error.getErrorMsg();
      CloudIOLogger.e(TAG, logMsg + " " + getLogMsg());
      return error;
    }

    if (bizRsp.code != 200) {
      error = CloudKitError.createByFormat(CloudKitError.GET_FILE_RSP_FAIL,
          String.valueOf(bizRsp.code),
          bizRsp.errmsg);
      // Server response details are attached only to server-side failures, not to network errors.
      CloudKitError.setServerRspInfo(error, bizRsp);

      logMsg = logPrefix + " failed rsp error " + error.getErrorMsg();
      CloudIOLogger.e(TAG, logMsg + " " + getLogMsg());
      return error;
    }

    if (bizRsp.data == null) {
      logMsg = logPrefix + " failed bizResult is null ";
      CloudIOLogger.e(TAG, logMsg + " " + getLogMsg());
      return CloudKitError.GET_FILE_RSP_NULL;
    }

    GetFileMetaData getFileMeta = bizRsp.data;
    logMsg = logPrefix + " rsp " + getFileMeta;
    CloudIOLogger.i(TAG, logMsg + " " + getLogMsg());
    if (getFileMeta.downloadUrl == null || TextUtils.isEmpty(getFileMeta.downloadUrl)) {
      logMsg = logPrefix + " failed downloadUrl is empty";
      CloudIOLogger.e(TAG, logMsg + " " + getLogMsg());
      return CloudKitError.GET_FILE_RSP_DOWNLOAD_URL_NULL;
    }

    CloudIOLogger.i(TAG,
        logPrefix + " isSmallFile " + getFileMeta.isSmallFile + "sliceSize :"
            + getFileMeta.sliceSize
            + " " + getLogMsg());
    // Small files are fetched in one request, so a slice size is required only when isSmallFile is
    // false; zero and negative values are both rejected.
    if (getFileMeta.isSmallFile == false && getFileMeta.sliceSize <= 0) {
      logMsg = logPrefix + " failed isSmallFile false but sliceSize is 0";
      CloudIOLogger.e(TAG, logMsg + " " + getLogMsg());
      return CloudKitError.DOWNLOAD_BIG_FILE_RSP_SLICE_SIZE_NULL;
    }

    return CloudKitError.NO_ERROR;
  }

  @Override
  public ICloudIOTransferTask getRealDownloadTask() {
    ICloudIOTransferTask realDownloadTask;
    if (cloudIOFile.isSmallFile()) {
      CloudIOLogger.i(TAG, "runReal start CloudSmallFileDownloadTask" + " " + getLogMsg());
      realDownloadTask = new CloudSmallFileDownloadTask(transferContext, cloudIOFile,
          cloudDataType,
          createDownloadFileTransferListener(cloudIOTransferListener));
    } else {
      CloudIOLogger.i(TAG, "runReal start CloudBigFileDownloadTask" + " " + getLogMsg());
      realDownloadTask = new CloudLargerFileDownloadTask(transferContext, cloudIOFile,
          cloudDataType,
          createDownloadFileTransferListener(cloudIOTransferListener));
    }
    return realDownloadTask;
  }

  @Override
  public boolean preGetDownloadInfo() {
    // A null or empty share info is sent as an empty string, so the request never carries null.
    String shareInfo = "";
    if (!TextUtils.isEmpty(this.cloudIOFile.getShareInfo())) {
      shareInfo = this.cloudIOFile.getShareInfo();
    }

    GetFileMetaReq req = new GetFileMetaReq(this.cloudIOFile.getCloudId(), shareInfo);
    CloudBaseResponse<GetFileMetaData> bizRsp =
        CloudHttpProxy.execute(CloudServiceFactory.create(CloudHostService.class)
            .getFileMeta(this.cloudIOFile.getModule(), cloudDataType.getType(), req));

    // The stop check comes after the blocking request, so a stop requested while waiting discards
    // the reply instead of reporting it as an error.
    if (checkStop("run real download stop after getFileInfo ")) {
      return false;
    }

    CloudKitError error = isGetFileInfoRspSuccess(bizRsp);
    if (!error.isSuccess()) {
      onFinishUpdateStatus(error, this.cloudIOFile, this.cloudIOTransferListener,
          this.cloudDataType);
      return false;
    }

    // The server values are copied onto the file before saving, so the stored record holds the
    // real download URL and size.
    GetFileMetaData getFileMetaData = bizRsp.data;
    this.cloudIOFile.setFileSize(getFileMetaData.size);
    this.cloudIOFile.setIoUrl(getFileMetaData.downloadUrl);
    this.cloudIOFile.setSmallFile(getFileMetaData.isSmallFile);
    this.cloudIOFile.setSliceSize(getFileMetaData.sliceSize);
    CloudDbHelper cloudIOFileDao = getCloudDataBase().getDbHelper();
    // the DAO is looked up on the database instance of the wrapper's database type
    int dbResult = CloudDataBase.getInstance((CloudDataBaseType) cloudIOFileDao.dataBaseType)
        .getCloudIOFileDao()
        .saveCloudIOFile(this.cloudIOFile.getIoUrl(),
            this.cloudIOFile.getFileSize(),
            this.cloudIOFile.getModule(),
            this.cloudIOFile.getZone(),
            this.cloudIOFile.getType(),
            this.cloudIOFile.getFilePath(),
            this.cloudIOFile.getMd5(),
            this.cloudIOFile.getCloudId(),
            this.cloudIOFile.getCloudThumbInfo(),
            this.cloudIOFile.getShareInfo());
    CloudIOLogger.i(TAG,
        "getFileInfo" + " success dbResult:" + dbResult + " size:" + getFileMetaData.size
            + ", downloadUrl:"
            +
            getFileMetaData.downloadUrl + " " + getLogMsg());

    // An MD5 mismatch is only logged and does not fail the download; the server's value, even
    // null, is kept as the server MD5.
    if (getFileMetaData.md5 != null && !getFileMetaData.md5.equals(this.cloudIOFile.getMd5())) {
      CloudIOLogger.e(TAG,
          "getFileInfo" + " bizResult.md5:" + getFileMetaData.md5 + " not equals "
              + this.cloudIOFile.getMd5());
    }
    this.cloudIOFile.setServerMd5(getFileMetaData.md5);
    return true;
  }

  @Override
  public void updateDbCloudIoFile(CloudDataBase cloudDataBase, CloudIOFile runningCloudIOFile,
      long recordId,
      CloudIOFile extraParams, String exitMsg) {
    CloudDbHelper cloudIOFileDao = cloudDataBase.getDbHelper();
    int status = CloudIOStatus.INIT.getStatus();
    int errorCode = runningCloudIOFile.getErrorCode();
    int subErrorCode = runningCloudIOFile.getSubErrorCode();
    String errorMsg = runningCloudIOFile.getErrorMsg();
    long updateTime = runningCloudIOFile.getUpdateTime();
    int priority = extraParams.getPriority();
    String extra = extraParams.getExtra();
    String logId = extraParams.getRecordId();
    int limitType = runningCloudIOFile.getLimitType();

    int updateResult = CloudDataBase.getInstance((CloudDataBaseType) cloudIOFileDao.dataBaseType)
        .getCloudIOFileDao()
        .updateCloudIOFile(status, errorCode,
            subErrorCode, errorMsg, updateTime, priority, extra, logId, limitType,
            runningCloudIOFile
                .getModule(), runningCloudIOFile.getZone(), runningCloudIOFile.getType(),
            runningCloudIOFile
                .getFilePath(), runningCloudIOFile.getMd5(), runningCloudIOFile.getCloudId(),
            runningCloudIOFile.getCloudThumbInfo(), runningCloudIOFile.getShareInfo());
    CloudIOLogger.i(TAG, "ready exit" + " update result:" + updateResult + " " + exitMsg);
  }
}
