/*
 * Runs metadata backup and recovery against the cloud for keys built from data type, module and
 * zone, as one shared instance per process. startBackup repeatedly takes batches from an
 * ICloudMetaDataBackupAction and uploads each one with the sysVersion stored in that data type's
 * database. startRecovery downloads one batch per call into an ICloudMetaDataRecoveryAction and
 * keeps the returned sysVersion, hasMore flag and transparent only in memory. completeRecovery
 * must follow a successful startRecovery: it persists those values, reports the sysVersion to the
 * server and releases the running entry. The stop methods mark keys in the stopped maps and cancel
 * the transfer, and the running code checks those marks at fixed points and reports the stop error
 * in place of the one it hit.
 */
package com.heytap.cloudkit.libsync.metadata;

import android.text.TextUtils;

import com.jalrovik.account4.AccountUtils;
import com.jalrovik.analytics.AnalyticsTracker;
import com.jalrovik.cloudlog.CloudKitLogUtil;
import com.jalrovik.account.CommonHelper;
import com.jalrovik.text.TextHolder;
import com.jalrovik.cloudsp.CloudAcrossProcSpMgr;
import com.heytap.cloudkit.libcommon.db.CloudDataBase;
import com.heytap.cloudkit.libcommon.netrequest.CloudHttpProxy;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudServerConfig;
import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libsync.bean.CloudGetMetaDataResult;
import com.heytap.cloudkit.libsync.bean.CloudQueryMetaDataRequest;
import com.heytap.cloudkit.libsync.metadata.adapter.ICloudMetaDataBackupAction;
import com.heytap.cloudkit.libsync.metadata.adapter.ICloudMetaDataRecoveryAction;
import com.heytap.cloudkit.libsync.metadata.bean.CloudMetaDataStopParam;
import com.heytap.cloudkit.libsync.metadata.check.CloudMetaDataChecker;
import com.heytap.cloudkit.libsync.metadata.check.ICloudChecker;
import com.heytap.cloudkit.libsync.metadata.helper.Utils;
import com.heytap.cloudkit.libsync.metadata.repository.CloudMetaDataRepository;
import com.heytap.cloudkit.libsync.metadata.track.CloudMetaDataReportMgr;
import com.heytap.cloudkit.libsync.metadata.track.CloudMetaDataTrack;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudBackupResponseData;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudGetMetaDataRspData;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudMetaDataRecord;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudRecoveryResponseData;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudReportEndRspData;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudReportSyncEndRequest;
import com.heytap.cloudkit.libsync.netrequest.metadata.ReportDetailRspData;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.cloudkit.libsync.service.CloudMetaDataServerCount;
import com.heytap.cloudkit.libsync.service.ReportDbInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

public class CloudMetaDataSyncImpl implements ICloudMetaDataSync {
  private static final String TAG = "CloudMetaDataSyncImpl";

  /**
   * Method label given to the tracking calls and to afterSuccess, so backup error reports and
   * success hooks carry the same origin string; METHOD_NAME_START_RECOVERY plays the same role for
   * recovery.
   */
  private static final String METHOD_NAME_START_BACKUP = TAG + ".startBackup";

  private static final String METHOD_NAME_START_RECOVERY = TAG + ".startRecovery";

  /**
   * Marks "no usable sysVersion" in mSysVersionMap. completeRecovery skips persisting and
   * reporting when it reads this value, and startRecovery writes it back after any failure.
   */
  private static final long DEFAULT_SYS_VERSION = -1L;

  /**
   * sysVersion for a key that was never synced or was cleared. getSysVersion returns it when no
   * row exists, and setFullRecoveryIfNeeded takes it as the signal to start a full recovery.
   */
  private static final long INIT_SYS_VERSION = 0L;

  /**
   * Default number of records per upload batch. The constructor replaces it only with a positive
   * value from the server config.
   */
  private static final int BATCH_UPLOAD_COUNT = 50;

  /**
   * Total count sent with the sysVersion report while more pages remain to download, so a real
   * count is only sent once the last page has arrived.
   */
  private static final long DEFAULT_BIZ_METADATA_TOTAL_COUNT = -1L;

  /**
   * Log fragments shared by many log lines below; they change only log text, not behaviour.
   */
  private static final String LOG_TAG_ZONE = ", zone = ";

  private static final String LOG_TAG_MODULE = ", module = ";

  private static final String LOG_TAG_REQUEST_SOURCE = ", requestSource = ";

  private static final String LOG_TAG_DATA_TYPE = ", cloudDataType = ";

  private static final String LOG_TAG_RECORD_TYPE_VERSION = ", recordTypeVersion = ";

  private static final String LOG_TAG_BACKUP_STOPPED = "backup stopped reset status, result = ";

  private static final String LOG_TAG_AFTER_TRANSFER_STOP = "after transfer to stop, result = ";

  /**
   * Key prefixes for rows in the per-data-type task table, each followed by Utils.getKey(module,
   * zone). The data type is not part of these keys because it selects the database instance
   * through getInstanceForDataType.
   */
  private static final String KEY_FULL_RECOVERY_TAG_PREFIX = "full_recovery_tag_";

  private static final String KEY_FULL_RECOVERY_TRAN_PREFIX = "full_recovery_tran_";

  private static final String KEY_SYS_VERSION_PREFIX = "sys_version_";

  /**
   * volatile so that the double-checked locking in getInstance publishes a fully built instance to
   * other threads.
   */
  private static volatile CloudMetaDataSyncImpl sInstance;

  /**
   * Stop requests per running key, written by the stop methods and read by the backup loop at its
   * checkpoints. The entry is removed when that backup ends, so a stop affects only the run in
   * progress; mRecoveryStoppedMap works the same way for recovery.
   */
  private final Map<String, CloudMetaDataStopParam> mBackupStoppedMap = new ConcurrentHashMap<>();

  private final Map<String, CloudMetaDataStopParam> mRecoveryStoppedMap =
      new ConcurrentHashMap<>();

  /**
   * Makes the check of both running maps and the insert of the new running entry one atomic step
   * in the start methods, so two starts for the same key cannot both pass.
   */
  private final ReentrantLock mLock = new ReentrantLock();

  /**
   * Serializes completeRecovery with the three sysVersion clear methods, so a clear cannot
   * interleave with the persisting of a fresh sysVersion and transparent.
   */
  private final ReentrantLock mDBLock = new ReentrantLock();

  /**
   * Guards the stopped and running maps together while a run finishes or a stop is issued. A stop
   * either lands before the running entry is removed and is then consumed, or finds no entry and
   * records nothing.
   */
  private final ReentrantLock mStopLock = new ReentrantLock();

  /**
   * Only the presence of a key matters; the value put is always Boolean.TRUE. reportSyncEnd
   * refuses to run while this map or the recovery map is non-empty.
   */
  private final Map<String, Boolean> mBackupRunningMap = new ConcurrentHashMap<>();

  /**
   * Unlike a backup, a successful startRecovery leaves its entry here. Only completeRecovery or a
   * failed startRecovery removes it, so another start for the same key fails with ALREADY_RUNNING
   * until then.
   */
  private final Map<String, Boolean> mRecoveryRunningMap = new ConcurrentHashMap<>();

  /**
   * Results of the last recovery download per key (sysVersion, transparent, hasMore).
   * startRecovery fills them and completeRecovery reads them; nothing else writes them to storage.
   */
  private final Map<String, Long> mSysVersionMap = new ConcurrentHashMap<>();

  private final Map<String, String> mTransparentMap = new ConcurrentHashMap<>();

  private final Map<String, Boolean> mHasMoreDataMap = new ConcurrentHashMap<>();

  /**
   * Batch size handed to backupAction.init. It is set only in the constructor, so it stays fixed
   * for the life of the singleton.
   */
  private int mBatchUploadCount = BATCH_UPLOAD_COUNT;

  /**
   * Operation kind passed to getError to pick the family of error codes for a failed response.
   */
  public enum TYPE {
    BACKUP,

    RECOVERY,

    GET_SERVER_COUNT,

    GET_META_DATA,

    QUERY_META_DATA,

    REPORT_SYNC_END
  }

  /**
   * Takes the batch size from the server config only when it is positive. For example,
   * batchUploadCount 100 gives 100, while 0, a negative value or a null config keeps the default
   * of 50.
   */
  private CloudMetaDataSyncImpl() {
    CloudServerConfig serverConfig = CommonHelper.serverConfig;
    if (serverConfig != null) {
      int batchUploadCount = serverConfig.batchUploadCount;
      if (batchUploadCount > 0) {
        mBatchUploadCount = batchUploadCount;
      }
    }
  }

  /**
   * The second null check inside the class lock stops two threads that both saw null from creating
   * two instances.
   */
  public static CloudMetaDataSyncImpl getInstance() {
    if (sInstance == null) {
      synchronized (CloudMetaDataSyncImpl.class) {
        if (sInstance == null) {
          sInstance = new CloudMetaDataSyncImpl();
        }
      }
    }
    return sInstance;
  }

  /**
   * Classifies a failed response. For each TYPE, a code equal to the proxy's NETWORK_ERROR value
   * gives the *_NETWORK_EXCEPTION error and any other code gives the response error; unknown types
   * give ERROR_OTHER. For example, a BACKUP response with a server error code yields
   * ERROR_BACKUP_RESPONSE. The response must be non-null because its code is read directly.
   */
  private <T> CloudKitError getError(TYPE type, CloudBaseResponse<T> response) {
    CloudKitError error;
    switch (type) {
      case BACKUP:
        error =
            (response.code
                == CloudHttpProxy.CloudProxyRspError.NETWORK_ERROR.getError())
                ? CloudKitError.ERROR_BACKUP_NETWORK_EXCEPTION
                : CloudKitError.ERROR_BACKUP_RESPONSE;
        break;

      case RECOVERY:
        error =
            (response.code
                == CloudHttpProxy.CloudProxyRspError.NETWORK_ERROR.getError())
                ? CloudKitError.ERROR_RECOVERY_NETWORK_EXCEPTION
                : CloudKitError.ERROR_RECOVERY_RESPONSE;
        break;

      case GET_SERVER_COUNT:
        error =
            (response.code
                == CloudHttpProxy.CloudProxyRspError.NETWORK_ERROR.getError())
                ? CloudKitError.ERROR_GET_SERVER_COUNT_NETWORK_EXCEPTION
                : CloudKitError.ERROR_GET_SERVER_COUNT;
        break;

      case GET_META_DATA:
        error =
            (response.code
                == CloudHttpProxy.CloudProxyRspError.NETWORK_ERROR.getError())
                ? CloudKitError.ERROR_GET_META_DATA_NETWORK_EXCEPTION
                : CloudKitError.ERROR_GET_META_DATA;
        break;

      case QUERY_META_DATA:
        error =
            (response.code
                == CloudHttpProxy.CloudProxyRspError.NETWORK_ERROR.getError())
                ? CloudKitError.ERROR_QUERY_META_DATA_NETWORK_EXCEPTION
                : CloudKitError.ERROR_QUERY_META_DATA;
        break;

      case REPORT_SYNC_END:
        error =
            (response.code
                == CloudHttpProxy.CloudProxyRspError.NETWORK_ERROR.getError())
                ? CloudKitError.ERROR_REPORT_SYNC_END_NETWORK_EXCEPTION
                : CloudKitError.ERROR_REPORT_SYNC_END;
        break;

      default:
        error = CloudKitError.ERROR_OTHER;
    }

    // Builds a new error from the chosen template, filled with the numeric code and server
    // message, then attaches the raw response details so callers can inspect what the server sent.
    CloudKitError result =
        CloudKitError.createByFormat(
            error, String.valueOf(response.code), response.errmsg);
    CloudKitError.setServerRspInfo(result, response);
    return result;
  }

  /**
   * Builds the stop marker that a running operation reports instead of its own error. A stopReason
   * of 2 selects the LIMIT error and any other value the MANUAL error. For example, (2, 7, true)
   * gives ERROR_BACKUP_STOPPED_LIMIT carrying error code 7.
   */
  private CloudMetaDataStopParam getStopParam(
      int stopReason, int errorCode, boolean isBackup) {
    CloudKitError cloudKitError;
    if (isBackup) {
      cloudKitError =
          (stopReason == 2)
              ? CloudKitError.ERROR_BACKUP_STOPPED_LIMIT
              : CloudKitError.ERROR_BACKUP_STOPPED_MANUAL;
    } else {
      cloudKitError =
          (stopReason == 2)
              ? CloudKitError.ERROR_RECOVERY_STOPPED_LIMIT
              : CloudKitError.ERROR_RECOVERY_STOPPED_MANUAL;
    }

    CloudMetaDataStopParam param = new CloudMetaDataStopParam();
    param.setCloudKitError(CloudKitError.createStopError(cloudKitError, errorCode));

    CloudKitLogUtil.info(TAG, "getStopParam, " + param);
    return param;
  }

  /**
   * Only ever sets the tag to true, and only when no sysVersion is stored. Clearing the tag is
   * left to removeFullRecoveryIfNeeded in completeRecovery, so a full recovery stays marked across
   * several startRecovery calls until the last page.
   */
  private void setFullRecoveryIfNeeded(
      CloudDataType cloudDataType, String module, String zone, long sysVersion) {
    CloudKitLogUtil.info(
        TAG,
        String.format(
            "setFullRecoveryIfNeeded, cloudDataType = %s, module = %s, zone = %s, sysVersion = %s",
            cloudDataType, module, zone, sysVersion));
    if (sysVersion == INIT_SYS_VERSION) {
      setFullRecoveryTag(cloudDataType, module, zone, true);
    }
  }

  /**
   * Clears the full recovery tag and the stored transparent once no more data is left to download.
   */
  private void removeFullRecoveryIfNeeded(
      CloudDataType cloudDataType, String module, String zone, boolean hasMoreData) {
    CloudKitLogUtil.info(
        TAG,
        String.format(
            "removeFullRecoveryIfNeeded, cloudDataType = %s, module = %s, zone = %s, hasMoreData = %s",
            cloudDataType, module, zone, hasMoreData));
    if (!hasMoreData) {
      setFullRecoveryTag(cloudDataType, module, zone, false);
      clearFullRecoveryTransparent(cloudDataType, module, zone);
    }
  }

  /**
   * A missing or empty row counts as true, so a key with no stored tag is treated as needing full
   * recovery. Otherwise Boolean.parseBoolean decides, and any text other than "true" in any letter
   * case gives false.
   */
  private boolean getFullRecoveryTag(CloudDataType cloudDataType, String module, String zone) {
    CloudKitLogUtil.info(
        TAG,
        String.format(
            "getFullRecoveryTag, cloudDataType = %s, module = %s, zone = %s",
            cloudDataType, module, zone));
    String key = KEY_FULL_RECOVERY_TAG_PREFIX + Utils.getKey(module, zone);
    String result =
        CloudDataBase.getInstanceForDataType(cloudDataType).getTaskDao().queryValueByKey(key);
    return TextUtils.isEmpty(result) || Boolean.parseBoolean(result);
  }

  private void setFullRecoveryTag(
      CloudDataType cloudDataType, String module, String zone, boolean value) {
    String key = KEY_FULL_RECOVERY_TAG_PREFIX + Utils.getKey(module, zone);
    try {
      // Exceptions from the write are logged to analytics and swallowed, so a failed write leaves
      // the previous tag in place and the caller carries on.
      AccountUtils.saveBooleanSetting(key, value, cloudDataType);
    } catch (Exception e) {
      AnalyticsTracker.logException(
          e, new StringBuilder("setFullRecoveryTag exception "), TAG);
    }
  }

  /**
   * Missing response data is read as "no more pages".
   */
  private boolean hasMoreDownloadData(CloudRecoveryResponseData responseData) {
    if (responseData == null) {
      return false;
    }
    return responseData.isHasMore();
  }

  /**
   * Success means a non-null response with code 200. Network failures and server errors both fail
   * here; getError sorts them out later.
   */
  private <T> boolean isResponseSuccess(CloudBaseResponse<T> response) {
    if (response == null) {
      return false;
    }
    return response.code == 200;
  }

  /**
   * Returns "" instead of null when no row exists. The value is written by completeRecovery during
   * a full recovery and reset to "" when the last page arrives or the sysVersion is cleared.
   */
  public String getFullRecoveryTransparent(
      CloudDataType cloudDataType, String module, String zone) {
    String key = KEY_FULL_RECOVERY_TRAN_PREFIX + Utils.getKey(module, zone);
    String result =
        CloudDataBase.getInstanceForDataType(cloudDataType).getTaskDao().queryValueByKey(key);
    CloudKitLogUtil.info(
        TAG,
        String.format(
            "getFullRecoveryTransparent, cloudDataType = %s, module = %s, zone = %s, transparent = %s",
            cloudDataType, module, zone, result));
    return result == null ? "" : result;
  }

  private void setFullRecoveryTransparent(
      CloudDataType cloudDataType,
      String module,
      String zone,
      String fullRecoveryTransparent) {
    String key = KEY_FULL_RECOVERY_TRAN_PREFIX + Utils.getKey(module, zone);
    // Unlike setSysVersion, this write goes through AccountUtils rather than the task DAO, with no
    // exception handling here.
    AccountUtils.saveStringSetting(cloudDataType, key, fullRecoveryTransparent);
    CloudKitLogUtil.info(
        TAG,
        String.format(
            "setFullRecoveryTransparent, cloudDataType = %s, module = %s, zone = %s, transparent = %s",
            cloudDataType, module, zone, fullRecoveryTransparent));
  }

  private void clearFullRecoveryTransparent(
      CloudDataType cloudDataType, String module, String zone) {
    CloudKitLogUtil.info(
        TAG,
        String.format(
            "clearFullRecoveryTransparent, cloudDataType = %s, module = %s, zone = %s",
            cloudDataType, module, zone));
    String key = KEY_FULL_RECOVERY_TRAN_PREFIX + Utils.getKey(module, zone);
    // Stores an empty string rather than deleting the row, and getFullRecoveryTransparent returns
    // that as "".
    AccountUtils.saveStringSetting(cloudDataType, key, "");
  }

  /**
   * Stores the sysVersion as a decimal string row and returns the DAO insert result. It returns 0
   * when module or zone is empty or the insert throws, and clearSysVersion treats any result of 0
   * or less as failure.
   */
  private long setSysVersion(
      String module, String zone, long sysVersion, CloudDataType cloudDataType) {
    if (TextUtils.isEmpty(module) || TextUtils.isEmpty(zone)) {
      return 0L;
    }

    String key = KEY_SYS_VERSION_PREFIX + Utils.getKey(module, zone);
    try {
      String value = String.valueOf(sysVersion);
      // The TextHolder acts as a key/value row: setText carries the key and label carries the
      // value.
      TextHolder textHolder = new TextHolder();
      textHolder.setText(key);
      textHolder.label = value;
      return CloudDataBase.getInstanceForDataType(cloudDataType)
          .getTaskDao()
          .insert(textHolder);
    } catch (Exception e) {
      CloudKitLogUtil.error(TAG, "setSysVersion exception ");
    }
    return 0;
  }

  /**
   * A missing or empty row gives 0, which startRecovery turns into a full recovery through
   * setFullRecoveryIfNeeded.
   */
  private long getSysVersion(String module, String zone, CloudDataType cloudDataType) {
    String key = KEY_SYS_VERSION_PREFIX + Utils.getKey(module, zone);
    String result =
        CloudDataBase.getInstanceForDataType(cloudDataType).getTaskDao().queryValueByKey(key);
    return TextUtils.isEmpty(result) ? INIT_SYS_VERSION : Long.parseLong(result);
  }

  /**
   * Sends the sysVersion and count to the server. If a pending report-database record with a file
   * id exists, its ids ride along. Returns the parsed detail, or null when the server sent no data
   * string.
   */
  private ReportDetailRspData reportSysVersion(
      String module,
      String zone,
      CloudDataType cloudDataType,
      long sysVersion,
      long totalCount,
      String requestSource,
      boolean fullRecovery) {
    ReportDetailRspData reportDetailRspData = null;
    CloudBaseResponse rspData = null;
    String reportDbFileId = null;
    String reportDbId = null;
    // Report-database info is shared across processes. Only a non-empty file id makes it count as
    // pending, and then both its report id and file id are sent.
    ReportDbInfo reportDbInfo = CloudAcrossProcSpMgr.getReportDbInfo();
    if (reportDbInfo != null && !TextUtils.isEmpty(reportDbInfo.reportDbFileId)) {
      reportDbId = reportDbInfo.reportId;
      reportDbFileId = reportDbInfo.reportDbFileId;
    }
    rspData =
        CloudMetaDataRepository.getInstance()
            .reportMetaDataSysVersion(
                module,
                zone,
                cloudDataType,
                sysVersion,
                totalCount,
                requestSource,
                fullRecovery,
                reportDbId,
                reportDbFileId);
    // After a 200 response that carried a file id, the shared entry is blanked so the same
    // database info is not sent with the next report.
    if (rspData.code == 200 && !TextUtils.isEmpty(reportDbFileId)) {
      CloudKitLogUtil.info(
          TAG, "reportSysVersion unload success, clear reportDbFileId and reportDbId");
      CloudAcrossProcSpMgr.setString("cloudkit_key_need_report_meta_db_info", "");
    }
    // The data field is treated as a JSON string and parsed into ReportDetailRspData. When it is
    // empty, null is returned and completeRecovery skips its callback and database report.
    if (!TextUtils.isEmpty((CharSequence) rspData.data)) {
      reportDetailRspData =
          (ReportDetailRspData) com.platform.account.base.utils.data.JsonUtil.stringToClass((String) rspData.data, ReportDetailRspData.class);
    }
    CloudKitLogUtil.info(TAG, "reportSysVersion, response = " + rspData);
    return reportDetailRspData;
  }

  /**
   * Resets one key's sysVersion by writing 0 rather than deleting the row, and blanks its
   * transparent. A null data type returns NO_ERROR without touching storage.
   */
  @Override
  public CloudKitError clearSysVersion(
      String module, String zone, CloudDataType cloudDataType) {
    mDBLock.lock();
    CloudKitError cloudKitError = CloudKitError.NO_ERROR;
    try {
      CloudKitLogUtil.info(
          TAG,
          "clearSysVersion module = "
              + module
              + LOG_TAG_ZONE
              + zone
              + LOG_TAG_DATA_TYPE
              + cloudDataType);

      if (cloudDataType != null) {
        // With 0 stored, the next startRecovery reads 0 and sets the full recovery tag, so the
        // following download asks for everything.
        long sysVersionResult =
            setSysVersion(module, zone, INIT_SYS_VERSION, cloudDataType);
        clearFullRecoveryTransparent(cloudDataType, module, zone);
        CloudMetaDataTrack.clearSysVersionImpl(
            "CloudMetaDataSyncImpl.clearSysVersion", cloudDataType.getType());
        // Returns RESET_SYS_VERSION_FAIL when the write reported 0 or less. The transparent clear
        // and the tracking call have already run by then.
        if (sysVersionResult <= 0) {
          CloudKitLogUtil.error(
              TAG,
              "clearSysVersion module = "
                  + module
                  + LOG_TAG_ZONE
                  + zone
                  + LOG_TAG_DATA_TYPE
                  + cloudDataType
                  + "fail :"
                  + sysVersionResult);
          cloudKitError = CloudKitError.RESET_SYS_VERSION_FAIL;
        }
      }
    } finally {
      mDBLock.unlock();
    }
    return cloudKitError;
  }

  /**
   * Passes the bare sysVersion and transparent prefixes to deleteByKey, unlike clearSysVersion,
   * which writes 0 under a full key. Exceptions from either delete are logged, and the tracking
   * call still runs.
   */
  @Override
  public void clearSysVersionByDataType(CloudDataType cloudDataType) {
    mDBLock.lock();
    try {
      CloudKitLogUtil.info(TAG, "clearSysVersionByDataType cloudDataType:" + cloudDataType);
      if (cloudDataType != null) {
        try {
          int deleteCount =
              CloudDataBase.getInstanceForDataType(cloudDataType)
                  .getTaskDao()
                  .deleteByKey(KEY_SYS_VERSION_PREFIX);
          CloudKitLogUtil.info(
              TAG, "clearSysVersionByDataType delete count:" + deleteCount);

          long tranCount =
              CloudDataBase.getInstanceForDataType(cloudDataType)
                  .getTaskDao()
                  .deleteByKey(KEY_FULL_RECOVERY_TRAN_PREFIX);
          CloudKitLogUtil.info(
              TAG, "clearRecoveryTransparentByDataType result :" + tranCount);
        } catch (Exception e) {
          CloudKitLogUtil.error(
              TAG, "clearSysVersionByDataType deleteByPrefix " + e.getMessage());
        }
        CloudMetaDataTrack.clearSysVersionImpl(
            "CloudMetaDataSyncImpl.clearSysVersionByDataType", cloudDataType.getType());
      }
    } finally {
      mDBLock.unlock();
    }
  }

  /**
   * Same as clearSysVersionByDataType, but the key passed to deleteByKey is the prefix joined
   * directly with the module name.
   */
  @Override
  public void clearSysVersionByModule(String module, CloudDataType cloudDataType) {
    mDBLock.lock();
    try {
      CloudKitLogUtil.info(
          TAG,
          "clearSysVersionByModule module = "
              + module
              + LOG_TAG_DATA_TYPE
              + cloudDataType);
      if (cloudDataType != null) {
        try {
          String key = KEY_SYS_VERSION_PREFIX + module;
          int deleteCount =
              CloudDataBase.getInstanceForDataType(cloudDataType)
                  .getTaskDao()
                  .deleteByKey(key);
          CloudKitLogUtil.info(
              TAG, "clearSysVersionByModule delete count:" + deleteCount);

          key = KEY_FULL_RECOVERY_TRAN_PREFIX + module;
          long tranCount =
              CloudDataBase.getInstanceForDataType(cloudDataType)
                  .getTaskDao()
                  .deleteByKey(key);
          CloudKitLogUtil.info(
              TAG, "clearRecoveryTransparentByModule result :" + tranCount);
        } catch (Exception e) {
          CloudKitLogUtil.error(
              TAG, "clearSysVersionByModule exception " + e.getMessage());
        }

        CloudMetaDataTrack.clearSysVersionImpl(
            "CloudMetaDataSyncImpl.clearSysVersionByModule", cloudDataType.getType());
      }
    } finally {
      mDBLock.unlock();
    }
  }

  /**
   * Finishes a recovery started by startRecovery. When isSuccess is true, a sysVersion is held in
   * memory and no stop is pending, it persists the transparent and sysVersion, clears the full
   * recovery state on the last page, and reports to the server. It always clears the stop mark and
   * the running entry.
   */
  public void completeRecovery(
      String module,
      String zone,
      boolean isSuccess,
      CloudDataType cloudDataType,
      long metaDataTotalCount,
      String requestSource,
      IGetBizMetaDataDbAgent bizMetaDataDbAgent,
      ICompleteRecoveryCallback completeRecoveryCallback) {
    mDBLock.lock();
    try {
      CloudKitLogUtil.info(
          TAG,
          "completeRecovery module = "
              + module
              + LOG_TAG_ZONE
              + zone
              + ", isSuccess = "
              + isSuccess
              + LOG_TAG_DATA_TYPE
              + cloudDataType
              + ", metaDataTotalCount = "
              + metaDataTotalCount);

      // Includes the data type so it matches the keys startRecovery used for the in-memory maps.
      String key = Utils.getKey(cloudDataType, module, zone);

      // No entry means no successful download was recorded, so the value falls back to -1 and the
      // persist branch below is skipped.
      long sysVersion =
          (mSysVersionMap.get(key) != null)
              ? mSysVersionMap.get(key)
              : DEFAULT_SYS_VERSION;

      CloudMetaDataTrack.completeRecoveryMetaDataImpl(
          "CloudMetaDataSyncImpl.completeRecovery",
          isSuccess,
          cloudDataType.getType(),
          sysVersion);

      // A pending stop also skips persisting, even when the caller reports success, so a stopped
      // recovery never advances the stored sysVersion.
      if (isSuccess
          && sysVersion != DEFAULT_SYS_VERSION
          && mRecoveryStoppedMap.get(key) == null) {

        // May be null if startRecovery never stored a result for this key. In that case the full
        // recovery tag is left alone and the report carries -1 as its count.
        Boolean hasMoreData =
            mHasMoreDataMap.get(Utils.getKey(cloudDataType, module, zone));

        // Read before removeFullRecoveryIfNeeded runs, so the report below still says full
        // recovery for the final page even though the tag is cleared just after.
        boolean isFullRecovery = getFullRecoveryTag(cloudDataType, module, zone);
        if (isFullRecovery) {
          String transparent = mTransparentMap.get(key);
          CloudKitLogUtil.info(
              TAG, "completeRecovery, transparent = " + transparent);
          // An empty transparent is not written, so any value stored by an earlier page is kept.
          if (!TextUtils.isEmpty(transparent)) {
            setFullRecoveryTransparent(cloudDataType, module, zone, transparent);
          }
        }

        if (hasMoreData != null) {
          CloudKitLogUtil.info(
              TAG,
              "completeRecovery, before removeFullRecoveryIfNeeded, hasMoreData = "
                  + hasMoreData);
          // Runs after the transparent is saved. On the last page (hasMoreData false) the tag
          // becomes false and the transparent just stored is blanked again.
          removeFullRecoveryIfNeeded(cloudDataType, module, zone, hasMoreData);
        }

        CloudKitLogUtil.info(
            TAG,
            "completeRecovery, mSysVersion = "
                + sysVersion
                + ", metaDataTotalCount = "
                + metaDataTotalCount
                + ", isFullRecovery = "
                + isFullRecovery);
        // The result is not checked. The stored value is what the next startRecovery downloads
        // from and what each backup upload sends.
        setSysVersion(module, zone, sysVersion, cloudDataType);

        // For example, with hasMoreData false and metaDataTotalCount 120 the report carries 120;
        // with true or null it carries -1.
        long bizTotalCount = DEFAULT_BIZ_METADATA_TOTAL_COUNT;
        if (hasMoreData != null && !hasMoreData) {
          bizTotalCount = metaDataTotalCount;
        } else {
          CloudKitLogUtil.info(TAG, "completeRecovery, bizTotalCount = -1");
        }

        ReportDetailRspData reportDetailRspData =
            reportSysVersion(
                module,
                zone,
                cloudDataType,
                sysVersion,
                bizTotalCount,
                requestSource,
                isFullRecovery);
        // Both the callback and the database report depend on the server returning detail data.
        if (reportDetailRspData != null) {
          CloudKitLogUtil.info(
              TAG,
              "completeRecovery, reportDetailRspData: " + reportDetailRspData);
          if (completeRecoveryCallback != null) {
            completeRecoveryCallback.onSuccess(
                reportDetailRspData.isNeedSyncAll(),
                reportDetailRspData.isNeedRepairData());
          }

          if (bizMetaDataDbAgent != null) {
            ReportDbInfo reportDbInfo = CloudAcrossProcSpMgr.getReportDbInfo();
            CloudKitLogUtil.info(
                TAG, "completeRecovery, reportDbInfo: " + reportDbInfo);
            // A pending report-database record for this module takes priority and reuses its
            // report id. Otherwise the server-supplied id is used, but only when the server asks
            // for a database report. module must be non-null because equals is called on it.
            if (reportDbInfo != null && module.equals((reportDbInfo.getModule()))) {
              CloudMetaDataReportMgr.asyncReportMetaDb(
                  module, zone, bizMetaDataDbAgent, reportDbInfo.getReportId());
            } else if (reportDetailRspData.isNeedReportDb()) {
              CloudMetaDataReportMgr.asyncReportMetaDb(
                  module,
                  zone,
                  bizMetaDataDbAgent,
                  reportDetailRspData.getReportDbId());
            }
          }
        }

        CloudKitLogUtil.info(TAG, "completeRecovery, setSysVersion done");
      }

      // Runs whatever the outcome above. This is the only place a successful recovery's running
      // entry is removed, which lets the next start for this key proceed.
      mStopLock.lock();
      if (mRecoveryStoppedMap.get(Utils.getKey(cloudDataType, module, zone)) != null) {
        mRecoveryStoppedMap.remove(Utils.getKey(cloudDataType, module, zone));
        CloudKitLogUtil.info(
            TAG, "completeRecovery, recovery stopped reset status");
      }

      mRecoveryRunningMap.remove(Utils.getKey(cloudDataType, module, zone));
      mStopLock.unlock();
    } finally {
      mDBLock.unlock();
    }
  }

  /**
   * Asks the server for the metadata count of a module and zone. A failed response gives count 0
   * with the classified error, and a successful response with null data gives count 0 with
   * NO_ERROR. recordTypeVersion is only logged.
   */
  @Override
  public CloudMetaDataServerCount getServerCount(
      String module,
      String zone,
      String requestSource,
      CloudDataType cloudDataType,
      int recordTypeVersion) {
    long totalCount = 0L;
    CloudKitError cloudKitError = CloudKitError.NO_ERROR;
    CloudKitLogUtil.info(
        TAG,
        "getServerCount module = "
            + module
            + LOG_TAG_ZONE
            + zone
            + LOG_TAG_REQUEST_SOURCE
            + requestSource
            + LOG_TAG_DATA_TYPE
            + cloudDataType
            + LOG_TAG_RECORD_TYPE_VERSION
            + recordTypeVersion);

    CloudBaseResponse<Long> rsp =
        CloudMetaDataRepository.getInstance()
            .getServerMetaCount(module, cloudDataType, zone, requestSource);
    if (isResponseSuccess(rsp)) {
      Long data = rsp.data;
      totalCount = data != null ? data : 0L;
    } else {
      cloudKitError = getError(TYPE.GET_SERVER_COUNT, rsp);
    }

    CloudKitLogUtil.info(
        TAG,
        "getServerCount totalCount = " + totalCount + ", cloudKitError = " + cloudKitError);
    return new CloudMetaDataServerCount(totalCount, cloudKitError);
  }

  /**
   * Fetches metadata for the given record ids. A null response, a non-200 response and a response
   * with null data each map to their own error, and only full success returns the records.
   */
  public CloudGetMetaDataResult getMetaDataList(
      String module,
      String zone,
      String requestSource,
      CloudDataType cloudDataType,
      List<String> recordIds) {
    CloudKitError cloudKitError = CloudKitError.NO_ERROR;
    CloudKitLogUtil.info(
        TAG,
        String.format(
            "getMetaDataLis module:%s, zone:%s, requestSource:%s, cloudDataType:%s, recordIds:%s",
            module, zone, requestSource, cloudDataType, recordIds));
    CloudBaseResponse<CloudGetMetaDataRspData> rsp =
        CloudMetaDataRepository.getInstance()
            .getMetaDataList(module, zone, requestSource, cloudDataType, recordIds);
    if (rsp == null) {
      CloudKitLogUtil.error(TAG, "getMetaDataLis response is null");
      return new CloudGetMetaDataResult(CloudKitError.ERROR_GET_META_DATA_RSP_NULL);
    }
    if (!isResponseSuccess(rsp)) {
      CloudKitLogUtil.error(
          TAG, "getMetaDataLis rsp error code:" + rsp.code + ", errmsg:" + rsp.errmsg);
      return new CloudGetMetaDataResult(getError(TYPE.GET_META_DATA, rsp));
    }
    CloudGetMetaDataRspData getMetaDataRspData = rsp.data;
    if (getMetaDataRspData == null) {
      CloudKitLogUtil.error(TAG, "getMetaDataLis responseData is null");
      return new CloudGetMetaDataResult(CloudKitError.ERROR_GET_META_DATA_RSP_DATA_NULL);
    }
    return new CloudGetMetaDataResult(cloudKitError, getMetaDataRspData.getRecords());
  }

  /**
   * Query-based overload. It applies the same three failure checks as the id-based version, but
   * with the QUERY_META_DATA error family.
   */
  public CloudGetMetaDataResult getMetaDataList(
      String module,
      CloudDataType cloudDataType,
      CloudQueryMetaDataRequest cloudQueryMetaDataRequest) {
    CloudKitError cloudKitError = CloudKitError.NO_ERROR;
    CloudKitLogUtil.info(
        TAG,
        String.format(
            "getMetaDataLis cloudQueryMetaDataRequest module:%s, cloudDataType:%s, cloudQueryMetaDataRequest:%s",
            module, cloudDataType, cloudQueryMetaDataRequest));
    CloudBaseResponse<CloudGetMetaDataRspData> rsp =
        CloudMetaDataRepository.getInstance()
            .getMetaDataList(module, cloudDataType, cloudQueryMetaDataRequest);
    if (rsp == null) {
      CloudKitLogUtil.error(
          TAG, "getMetaDataLis cloudQueryMetaDataRequest response is null");
      return new CloudGetMetaDataResult(CloudKitError.ERROR_QUERY_META_DATA_RSP_NULL);
    }
    if (!isResponseSuccess(rsp)) {
      CloudKitLogUtil.error(
          TAG,
          "getMetaDataLis cloudQueryMetaDataRequest rsp error code:"
              + rsp.code
              + ", errmsg:"
              + rsp.errmsg);
      return new CloudGetMetaDataResult(getError(TYPE.QUERY_META_DATA, rsp));
    }
    CloudGetMetaDataRspData getMetaDataRspData = rsp.data;
    if (getMetaDataRspData == null) {
      CloudKitLogUtil.error(TAG, "getMetaDataLis cloudQueryMetaDataRequest responseData is null");
      return new CloudGetMetaDataResult(
          CloudKitError.ERROR_QUERY_META_DATA_RSP_DATA_NULL);
    }
    return new CloudGetMetaDataResult(cloudKitError, getMetaDataRspData.getRecords());
  }

  /**
   * Refuses while any backup or recovery is running for any key, not only this module and zone.
   * Otherwise it sends the stored sysVersion and returns the result through callBack, which must
   * be non-null.
   */
  public void reportSyncEnd(
      String module,
      String zone,
      CloudDataType cloudDataType,
      String requestSource,
      final ReportSyncEndCallBack callBack) {
    if (mBackupRunningMap.size() > 0) {
      CloudKitLogUtil.error(TAG, "reportSyncEnd error , backup is running");
      callBack.onError(CloudKitError.ERROR_BACKUP_IMPL_ALREADY_RUNNING);
      return;
    }
    if (mRecoveryRunningMap.size() > 0) {
      CloudKitLogUtil.error(
          TAG,
          "reportSyncEnd error , recovery is running");
      callBack.onError(CloudKitError.ERROR_RECOVERY_IMPL_ALREADY_RUNNING);
      return;
    }
    // Uses the persisted sysVersion that completeRecovery wrote, not the in-memory one from the
    // last download.
    final long sysVersion = getSysVersion(module, zone, cloudDataType);
    CloudReportSyncEndRequest request =
        new CloudReportSyncEndRequest(zone, sysVersion, requestSource);
    CloudBaseResponse<CloudReportEndRspData> response =
        CloudMetaDataRepository.getInstance()
            .reportSyncEnd(module, cloudDataType, request);
    CloudKitLogUtil.info(TAG, "reportSyncEnd result:" + response);
    if (isResponseSuccess(response)) {
      CloudReportEndRspData reportEndRspData = response.data;
      // needReportDetail is true only when the server returned data and that data sets the flag.
      callBack.onSuccess(
          reportEndRspData != null && reportEndRspData.isNeedReportDetail());
    } else {
      callBack.onError(getError(TYPE.REPORT_SYNC_END, response));
    }
  }

  /**
   * Uploads local metadata in batches until the action supplies an empty batch, a step fails or a
   * stop mark is seen. It ends with exactly one onError or one onSuccess call on backupAction.
   */
  @Override
  public void startBackup(
      final String module,
      final String zone,
      final String requestSource,
      final CloudDataType cloudDataType,
      final int recordTypeVersion,
      final ICloudMetaDataBackupAction backupAction) {
    // Invalid input returns silently, with no callback and no running entry.
    if (!Utils.checkNotNull(
        module, zone, requestSource, cloudDataType, backupAction)) {
      CloudKitLogUtil.info(TAG, "invalid input params");
      return;
    }

    mLock.lock();

    // A backup or a recovery already holding this key rejects the start. Both checks run under
    // mLock together with the insert that follows.
    if (mBackupRunningMap.get(Utils.getKey(cloudDataType, module, zone)) != null) {
      mLock.unlock();
      CloudKitLogUtil.info(
          TAG, "startBackup, metadata backup is already running");
      CloudKitError error = CloudKitError.ERROR_BACKUP_IMPL_ALREADY_RUNNING;
      CloudMetaDataTrack.onBackupImplError(
          module,
          METHOD_NAME_START_BACKUP,
          error.getInnerErrorCode(),
          error.getErrorMsg());
      backupAction.onError(error);
      return;
    }

    if (mRecoveryRunningMap.get(Utils.getKey(cloudDataType, module, zone)) != null) {
      mLock.unlock();
      CloudKitLogUtil.info(TAG, "startBackup, metadata recovery is already running");
      CloudKitError error = CloudKitError.ERROR_RECOVERY_IMPL_ALREADY_RUNNING;
      CloudMetaDataTrack.onBackupImplError(
          module,
          METHOD_NAME_START_BACKUP,
          error.getInnerErrorCode(),
          error.getErrorMsg());
      backupAction.onError(error);
      return;
    }

    // The key is marked running before the lock is released, so a concurrent start sees it and a
    // stop can now target it.
    mBackupRunningMap.put(Utils.getKey(cloudDataType, module, zone), Boolean.TRUE);
    mLock.unlock();

    // The action is given the batch size first and then asked to validate its data source.
    backupAction.init(mBatchUploadCount);

    CloudKitError checkResult = backupAction.checkInputDataSource();
    // When validation fails, a stop that arrived in the meantime replaces the validation error in
    // what is reported.
    if (checkResult != CloudKitError.NO_ERROR) {
      CloudKitLogUtil.info(
          TAG, "checkInputDataSource failed, result = " + checkResult);

      mStopLock.lock();
      CloudMetaDataStopParam stopParam =
          mBackupStoppedMap.get(Utils.getKey(cloudDataType, module, zone));
      if (stopParam != null) {
        mBackupStoppedMap.remove(Utils.getKey(cloudDataType, module, zone));
        CloudKitLogUtil.info(TAG, LOG_TAG_BACKUP_STOPPED + checkResult);
        checkResult = stopParam.getCloudKitError();
        CloudKitLogUtil.info(TAG, LOG_TAG_AFTER_TRANSFER_STOP + checkResult);
      }
      mBackupRunningMap.remove(Utils.getKey(cloudDataType, module, zone));
      mStopLock.unlock();

      backupAction.onError(checkResult);
      CloudMetaDataTrack.onBackupImplError(
          module,
          METHOD_NAME_START_BACKUP,
          checkResult.getInnerErrorCode(),
          checkResult.getErrorMsg());
      return;
    }

    // Called once before the first round and again after each completed round.
    backupAction.prepareNextBackup();

    ICloudChecker checker = new CloudMetaDataChecker();

    // The same list is handed to the action on every round
    List<CloudMetaDataRecord> batchList = new ArrayList<>();
    CloudKitError result;
    // The checker runs before every round, and a non-NO_ERROR result ends the loop and becomes the
    // final result.
    while ((result = checker.check()) == CloudKitError.NO_ERROR) {
      // Step1: obtain batch data
      result = backupAction.obtainBatchUploadList(batchList);
      if (result != CloudKitError.NO_ERROR) {
        CloudKitLogUtil.info(
            TAG, "obtainBatchUploadList failed, result = " + result);
        break;
      }

      // An empty batch ends the loop with NO_ERROR, which leads to the success path. For example,
      // if the action yields 50, 50 and 20 records and then nothing, there are four obtain calls
      // and three uploads.
      if (batchList.isEmpty()) {
        CloudKitLogUtil.info(TAG, "batchList is empty");
        break;
      }

      // Checked before uploading so no batch is sent once a stop has been requested.
      CloudMetaDataStopParam stopParam =
          mBackupStoppedMap.get(Utils.getKey(cloudDataType, module, zone));
      if (stopParam != null) {
        result = stopParam.getCloudKitError();
        CloudKitLogUtil.info(TAG, LOG_TAG_AFTER_TRANSFER_STOP + result);

        CloudKitLogUtil.info(
            TAG, "backup stopped, before uploadBatchMetaDataSync");
        break;
      }

      // Step2: upload datas
      CloudKitLogUtil.info(
          TAG,
          "performBatchUpload module = "
              + module
              + LOG_TAG_ZONE
              + zone
              + LOG_TAG_REQUEST_SOURCE
              + requestSource
              + LOG_TAG_DATA_TYPE
              + cloudDataType
              + LOG_TAG_RECORD_TYPE_VERSION
              + recordTypeVersion);
      // Read from storage on every round. This method never writes it, so it changes between
      // rounds only if completeRecovery or a clear runs meanwhile.
      long sysVersion = getSysVersion(module, zone, cloudDataType);
      CloudKitLogUtil.info(TAG, "performBatchUpload, sysVersion = " + sysVersion);
      CloudBaseResponse<CloudBackupResponseData> rsp =
          CloudMetaDataRepository.getInstance()
              .uploadBatchMetaDataSync(
                  module,
                  zone,
                  requestSource,
                  cloudDataType,
                  sysVersion,
                  recordTypeVersion,
                  batchList);
      CloudBackupResponseData responseData = null;
      if (isResponseSuccess(rsp)) {
        responseData = rsp.data;
      } else {
        // A failed upload while a stop mark exists is treated as the cancellation done by
        // stopUpload, so the stop error is reported rather than a network error.
        stopParam = mBackupStoppedMap.get(Utils.getKey(cloudDataType, module, zone));
        if (stopParam != null) {
          result = stopParam.getCloudKitError();
          CloudKitLogUtil.info(TAG, LOG_TAG_AFTER_TRANSFER_STOP + result);

          CloudKitLogUtil.info(
              TAG,
              "backup stopped, network cancelled, code = "
                  + rsp.code
                  + ", errMsg = "
                  + rsp.errmsg);
        } else {
          result = getError(TYPE.BACKUP, rsp);
        }
      }

      if (result != CloudKitError.NO_ERROR) {
        CloudKitLogUtil.info(
            TAG, "performBatchUpload failed, result = " + result);
        break;
      }

      // Step3: save data of cache and db
      result = backupAction.saveBatchResponseData(responseData);
      if (result != CloudKitError.NO_ERROR) {
        CloudKitLogUtil.info(
            TAG, "saveBatchResponseData failed, result = " + result);
        break;
      }

      // Step4: check if stop action
      stopParam = mBackupStoppedMap.get(Utils.getKey(cloudDataType, module, zone));
      if (stopParam != null) {
        result = stopParam.getCloudKitError();
        CloudKitLogUtil.info(TAG, LOG_TAG_AFTER_TRANSFER_STOP + result);

        CloudKitLogUtil.info(TAG, "backup stopped, before next loop");
        break;
      }

      // Prepare next operation
      backupAction.prepareNextBackup();
    }

    // Failure path. Under mStopLock, a pending stop is consumed and its error replaces the loop's
    // error, and the running entry is removed before the action is told.
    if (result != CloudKitError.NO_ERROR) {
      CloudKitLogUtil.info(TAG, "onError, result = " + result);

      mStopLock.lock();
      CloudMetaDataStopParam stopParam =
          mBackupStoppedMap.get(Utils.getKey(cloudDataType, module, zone));
      if (stopParam != null) {
        mBackupStoppedMap.remove(Utils.getKey(cloudDataType, module, zone));
        CloudKitLogUtil.info(TAG, LOG_TAG_BACKUP_STOPPED + result);
        result = stopParam.getCloudKitError();
        CloudKitLogUtil.info(TAG, LOG_TAG_AFTER_TRANSFER_STOP + result);
      }
      mBackupRunningMap.remove(Utils.getKey(cloudDataType, module, zone));
      mStopLock.unlock();

      backupAction.onError(result);
      CloudMetaDataTrack.onBackupImplError(
          module,
          METHOD_NAME_START_BACKUP,
          result.getInnerErrorCode(),
          result.getErrorMsg());
    } else {
      CloudKitLogUtil.info(TAG, "onBackupSuccess");

      // A stop that arrived after the last checkpoint is discarded here, and the backup still
      // reports success.
      mStopLock.lock();
      if (mBackupStoppedMap.get(Utils.getKey(cloudDataType, module, zone)) != null) {
        mBackupStoppedMap.remove(Utils.getKey(cloudDataType, module, zone));
        CloudKitLogUtil.info(TAG, LOG_TAG_BACKUP_STOPPED + result);
      }

      mBackupRunningMap.remove(Utils.getKey(cloudDataType, module, zone));
      mStopLock.unlock();

      // onSuccess comes before afterSuccess, which receives the method label.
      backupAction.onSuccess();
      backupAction.afterSuccess(METHOD_NAME_START_BACKUP);
    }
  }

  /**
   * Downloads one batch of metadata for the key and hands it to recoveryAction. Unlike backup
   * there is no loop, and on success the running entry stays until completeRecovery is called.
   */
  @Override
  public void startRecovery(
      final String module,
      final String zone,
      final String requestSource,
      final CloudDataType cloudDataType,
      final int recordTypeVersion,
      final ICloudMetaDataRecoveryAction recoveryAction) {
    if (!Utils.checkNotNull(
        module, zone, requestSource, cloudDataType, recoveryAction)) {
      CloudKitLogUtil.info(TAG, "invalid input params");
      return;
    }

    // Used only to log how long the call took.
    long startTime = System.currentTimeMillis();
    mLock.lock();

    if (mBackupRunningMap.get(Utils.getKey(cloudDataType, module, zone)) != null) {
      mLock.unlock();
      CloudKitLogUtil.info(
          TAG, "startRecovery, metadata backup is already running");
      CloudKitError error = CloudKitError.ERROR_BACKUP_IMPL_ALREADY_RUNNING;
      CloudMetaDataTrack.onRecoveryImplError(
          module,
          METHOD_NAME_START_RECOVERY,
          error.getInnerErrorCode(),
          error.getErrorMsg());
      recoveryAction.onError(error);
      return;
    }

    if (mRecoveryRunningMap.get(Utils.getKey(cloudDataType, module, zone)) != null) {
      mLock.unlock();
      CloudKitLogUtil.info(
          TAG, "startRecovery, metadata recovery is already running");
      CloudKitError error = CloudKitError.ERROR_RECOVERY_IMPL_ALREADY_RUNNING;
      CloudMetaDataTrack.onRecoveryImplError(
          module,
          METHOD_NAME_START_RECOVERY,
          error.getInnerErrorCode(),
          error.getErrorMsg());
      recoveryAction.onError(error);
      return;
    }

    mRecoveryRunningMap.put(Utils.getKey(cloudDataType, module, zone), Boolean.TRUE);
    mLock.unlock();

    // Unlike the backup action, init takes no batch size.
    recoveryAction.init();

    CloudKitError cloudKitError = CloudKitError.NO_ERROR;
    boolean hasMoreData = false;
    long totalCount = 0L;
    long remainCount = 0L;
    // The persisted sysVersion is both the download start point and the full recovery trigger: a
    // value of 0 sets the tag to true just below.
    long sysVersion = getSysVersion(module, zone, cloudDataType);
    // check if full recovery
    setFullRecoveryIfNeeded(cloudDataType, module, zone, sysVersion);
    ICloudChecker checker = new CloudMetaDataChecker();
    // The checker runs once here. Its error skips the download and goes straight to the failure
    // path.
    if ((cloudKitError = checker.check()) == CloudKitError.NO_ERROR) {
      CloudMetaDataStopParam stopParam =
          mRecoveryStoppedMap.get(Utils.getKey(cloudDataType, module, zone));
      // A stop recorded between start and this point skips the download entirely.
      if (stopParam != null) {
        cloudKitError = stopParam.getCloudKitError();
        CloudKitLogUtil.info(TAG, LOG_TAG_AFTER_TRANSFER_STOP + cloudKitError);

        CloudKitLogUtil.info(
            TAG, "recovery stopped, before downloadBatchMetaDataSync");
      } else {
        CloudKitLogUtil.info(
            TAG,
            "performBatchDownload module = "
                + module
                + LOG_TAG_ZONE
                + zone
                + LOG_TAG_REQUEST_SOURCE
                + requestSource
                + LOG_TAG_DATA_TYPE
                + cloudDataType
                + ", sysVersion = "
                + sysVersion
                + LOG_TAG_RECORD_TYPE_VERSION
                + recordTypeVersion);
        // Step1: download data
        boolean isFullRecovery = getFullRecoveryTag(cloudDataType, module, zone);
        CloudKitLogUtil.info(
            TAG, "isFullRecovery = " + isFullRecovery);
        CloudBaseResponse<CloudRecoveryResponseData> rsp =
            CloudMetaDataRepository.getInstance()
                .downloadBatchMetaDataSync(
                    module,
                    zone,
                    requestSource,
                    cloudDataType,
                    sysVersion,
                    isFullRecovery,
                    recordTypeVersion);
        CloudRecoveryResponseData responseData = null;
        if (isResponseSuccess(rsp)) {
          responseData = rsp.data;
        } else {
          // A failed download while a stop mark exists is treated as the cancellation done by
          // stopDownload, so the stop error is reported.
          stopParam = mRecoveryStoppedMap.get(Utils.getKey(cloudDataType, module, zone));
          if (stopParam != null) {
            cloudKitError = stopParam.getCloudKitError();
            CloudKitLogUtil.info(
                TAG, LOG_TAG_AFTER_TRANSFER_STOP + cloudKitError);

            CloudKitLogUtil.info(
                TAG,
                "recovery stopped, network cancelled, code = "
                    + rsp.code
                    + ", errMsg = "
                    + rsp.errmsg);
          } else {
            cloudKitError = getError(TYPE.RECOVERY, rsp);
          }
        }
        if (cloudKitError != CloudKitError.NO_ERROR) {
          CloudKitLogUtil.info(
              TAG, "performBatchDownload failed, result = " + cloudKitError);
        }

        // Data is saved only after a successful download, and responseData may be null here.
        if (cloudKitError == CloudKitError.NO_ERROR) {
          // Step2: save data
          cloudKitError = recoveryAction.saveBatchResponseData(responseData);
          if (cloudKitError != CloudKitError.NO_ERROR) {
            CloudKitLogUtil.info(
                TAG, "saveBatchResponseData failed, result = " + cloudKitError);
          }
        }

        if (cloudKitError == CloudKitError.NO_ERROR) {
          // Step3: check if stop action
          stopParam = mRecoveryStoppedMap.get(Utils.getKey(cloudDataType, module, zone));
          // A stop seen after saving keeps the saved data but turns the result into the stop
          // error, so the in-memory results are reset below.
          if (stopParam != null) {
            cloudKitError = stopParam.getCloudKitError();
            CloudKitLogUtil.info(
                TAG, LOG_TAG_AFTER_TRANSFER_STOP + cloudKitError);

            CloudKitLogUtil.info(TAG, "recovery stopped, before loop end");
          } else if (responseData != null) {
            // data in database, recovery success
            // update variables
            hasMoreData = hasMoreDownloadData(responseData);
            // These maps carry the download results to completeRecovery. Nothing is written to
            // storage here.
            mHasMoreDataMap.put(
                Utils.getKey(cloudDataType, module, zone), hasMoreData);
            mSysVersionMap.put(
                Utils.getKey(cloudDataType, module, zone), responseData.getSysVersion());
            // The transparent is kept only during a full recovery and only when the server sent
            // one.
            if (isFullRecovery && !TextUtils.isEmpty(responseData.getTransparent())) {
              mTransparentMap.put(
                  Utils.getKey(cloudDataType, module, zone),
                  responseData.getTransparent());
            }
            totalCount = responseData.getTotalCount();
            remainCount = responseData.getRemainderCount();
            Object[] logParams =
                new Object[]{
                    module,
                    zone,
                    hasMoreData,
                    mSysVersionMap.get(Utils.getKey(cloudDataType, module, zone)),
                    totalCount,
                    remainCount
                };
            CloudKitLogUtil.info(
                TAG,
                String.format(
                    "module = %s, zone = %s, hasMoreData = %b, mSysVersion = %s, totalCount = %s, remainCount = %s",
                    logParams));
          }
        }
      }
    }

    long dealTime = System.currentTimeMillis() - startTime;
    if (cloudKitError != CloudKitError.NO_ERROR) {
      mStopLock.lock();
      CloudMetaDataStopParam stopParam =
          mRecoveryStoppedMap.get(Utils.getKey(cloudDataType, module, zone));
      if (stopParam != null) {
        mRecoveryStoppedMap.remove(Utils.getKey(cloudDataType, module, zone));
        CloudKitLogUtil.info(
            TAG, "recovery stopped reset status, result = " + cloudKitError);
        cloudKitError = stopParam.getCloudKitError();
        CloudKitLogUtil.info(
            TAG, "after transfer to stop, result = " + cloudKitError);
      }
      // reset
      mSysVersionMap.put(Utils.getKey(cloudDataType, module, zone), DEFAULT_SYS_VERSION);
      mTransparentMap.put(Utils.getKey(cloudDataType, module, zone), "");
      mRecoveryRunningMap.remove(Utils.getKey(cloudDataType, module, zone));
      mStopLock.unlock();

      CloudKitLogUtil.info(
          TAG,
          "startRecovery onError, result = " + cloudKitError + ", cost:" + dealTime);
      recoveryAction.onError(cloudKitError);
      CloudMetaDataTrack.onRecoveryImplError(
          module,
          METHOD_NAME_START_RECOVERY,
          cloudKitError.getInnerErrorCode(),
          cloudKitError.getErrorMsg());
    } else {
      CloudKitLogUtil.info(
          TAG,
          String.format(
              "startRecovery onRecoverySuccess, cloudDataType = %s, module = %s, zone = %s, cost=%s",
              cloudDataType, module, zone, dealTime));

      // The running entry stays in place. The caller is expected to call completeRecovery before
      // starting this key again.
      recoveryAction.onSuccess(hasMoreData, totalCount, remainCount);
      // Falls back to 0 when no sysVersion was recorded for this key.
      long currentSysVersion =
          (mSysVersionMap.get(Utils.getKey(cloudDataType, module, zone)) != null)
              ? mSysVersionMap.get(Utils.getKey(cloudDataType, module, zone))
              : INIT_SYS_VERSION;
      recoveryAction.afterSuccess(
          METHOD_NAME_START_RECOVERY, currentSysVersion, hasMoreData, totalCount, remainCount);
    }
  }

  /**
   * Marks every running backup key as stopped and cancels its upload. Nothing is recorded when no
   * backup is running. The whole pass holds mStopLock, so no backup can finish between being
   * marked and being cancelled.
   */
  @Override
  public void stopAllBackup(int stopReason, int stopErrorCode) {
    mStopLock.lock();

    if (mBackupRunningMap.size() == 0) {
      CloudKitLogUtil.info(TAG, "stopAllBackup, No backup is running");
      mStopLock.unlock();
      return;
    }

    for (String key : mBackupRunningMap.keySet()) {
      mBackupStoppedMap.put(key, getStopParam(stopReason, stopErrorCode, true));
      CloudKitLogUtil.info(TAG, "stopAllBackup, key = " + key);
      CloudMetaDataRepository.getInstance()
          .stopUpload(key, stopReason, stopErrorCode);
    }

    mStopLock.unlock();
  }

  /**
   * Recovery counterpart of stopAllBackup. It marks every running recovery key and cancels its
   * download.
   */
  @Override
  public void stopAllRecovery(int stopReason, int stopErrorCode) {
    mStopLock.lock();
    if (mRecoveryRunningMap.size() == 0) {
      CloudKitLogUtil.info(TAG, "stopAllRecovery, No recovery is running");
      mStopLock.unlock();
      return;
    }

    for (String key : mRecoveryRunningMap.keySet()) {
      mRecoveryStoppedMap.put(key, getStopParam(stopReason, stopErrorCode, false));
      CloudKitLogUtil.info(TAG, "stopAllRecovery, key = " + key);
      CloudMetaDataRepository.getInstance()
          .stopDownload(key, stopReason, stopErrorCode);
    }
    mStopLock.unlock();
  }

  /**
   * Stops backups first and then recoveries, each under its own acquisition of mStopLock.
   */
  @Override
  public void stopAllBackupAndRecovery(int stopReason, int stopErrorCode) {
    CloudKitLogUtil.info(TAG, "stopAllBackupAndRecovery");
    stopAllBackup(stopReason, stopErrorCode);
    stopAllRecovery(stopReason, stopErrorCode);
  }

  /**
   * Stops every running backup whose key starts with the data type string, so it relies on the
   * running-map keys beginning with that string. It logs when nothing matched.
   */
  @Override
  public void stopBackupByDataType(
      CloudDataType cloudDataType, int stopReason, int stopErrorCode) {
    if (cloudDataType == null) {
      return;
    }
    mStopLock.lock();

    if (mBackupRunningMap.size() == 0) {
      CloudKitLogUtil.info(
          TAG,
          "stopBackupByDataType, No backup is running"
              + LOG_TAG_DATA_TYPE
              + cloudDataType.getType());
      mStopLock.unlock();
      return;
    }

    boolean isStopped = false;
    for (String key : mBackupRunningMap.keySet()) {
      if (key.startsWith(cloudDataType.getType())) {
        mBackupStoppedMap.put(key, getStopParam(stopReason, stopErrorCode, true));
        CloudKitLogUtil.info(
            TAG,
            "stopBackupByDataType" + LOG_TAG_DATA_TYPE + cloudDataType.getType());
        CloudMetaDataRepository.getInstance()
            .stopUpload(key, stopReason, stopErrorCode);
        isStopped = true;
      }
    }
    if (!isStopped) {
      CloudKitLogUtil.info(
          TAG,
          "stopBackupByDataType, No specified backup is running"
              + LOG_TAG_DATA_TYPE
              + cloudDataType.getType());
    }

    mStopLock.unlock();
  }

  /**
   * Recovery counterpart of stopBackupByDataType, matching keys by the same data-type prefix.
   */
  @Override
  public void stopRecoveryByDataType(
      CloudDataType cloudDataType, int stopReason, int stopErrorCode) {
    if (cloudDataType == null) {
      return;
    }
    mStopLock.lock();

    if (mRecoveryRunningMap.size() == 0) {
      CloudKitLogUtil.info(
          TAG,
          "stopRecoveryByDataType, No recovery is running"
              + LOG_TAG_DATA_TYPE
              + cloudDataType.getType());
      mStopLock.unlock();
      return;
    }

    boolean isStopped = false;
    for (String key : mRecoveryRunningMap.keySet()) {
      if (key.startsWith(cloudDataType.getType())) {
        mRecoveryStoppedMap.put(key, getStopParam(stopReason, stopErrorCode, false));
        CloudKitLogUtil.info(
            TAG,
            "stopRecoveryByDataType" + LOG_TAG_DATA_TYPE + cloudDataType.getType());
        CloudMetaDataRepository.getInstance()
            .stopDownload(key, stopReason, stopErrorCode);
        isStopped = true;
      }
    }
    if (!isStopped) {
      CloudKitLogUtil.info(
          TAG,
          "stopRecoveryByDataType, No specified recovery is running"
              + LOG_TAG_DATA_TYPE
              + cloudDataType.getType());
    }

    mStopLock.unlock();
  }

  /**
   * Matches running keys by the prefix Utils.getKey(cloudDataType, module), so every zone of that
   * module is stopped. An empty module or null data type returns at once.
   */
  @Override
  public void stopBackupByModule(
      CloudDataType cloudDataType, String module, int stopReason, int stopErrorCode) {
    if (cloudDataType == null || TextUtils.isEmpty(module)) {
      return;
    }
    mStopLock.lock();

    if (mBackupRunningMap.size() == 0) {
      CloudKitLogUtil.info(
          TAG,
          "stopBackupByModule, No backup is running"
              + LOG_TAG_DATA_TYPE
              + cloudDataType.getType()
              + LOG_TAG_MODULE
              + module);
      mStopLock.unlock();
      return;
    }

    boolean isStopped = false;
    for (String key : mBackupRunningMap.keySet()) {
      if (key.startsWith(Utils.getKey(cloudDataType, module))) {
        mBackupStoppedMap.put(key, getStopParam(stopReason, stopErrorCode, true));
        CloudKitLogUtil.info(
            TAG,
            "stopBackupByModule" + LOG_TAG_DATA_TYPE + cloudDataType.getType()
            + LOG_TAG_MODULE + module);
        CloudMetaDataRepository.getInstance()
            .stopUpload(key, stopReason, stopErrorCode);
        isStopped = true;
      }
    }
    if (!isStopped) {
      CloudKitLogUtil.info(
          TAG,
          "stopBackupByModule, No specified backup is running"
              + LOG_TAG_DATA_TYPE
              + cloudDataType.getType()
              + LOG_TAG_MODULE
              + module);
    }

    mStopLock.unlock();
  }

  /**
   * Recovery counterpart of stopBackupByModule, with the same prefix match across all zones of the
   * module.
   */
  @Override
  public void stopRecoveryByModule(
      CloudDataType cloudDataType, String module, int stopReason, int stopErrorCode) {
    if (cloudDataType == null || TextUtils.isEmpty(module)) {
      return;
    }
    mStopLock.lock();

    if (mRecoveryRunningMap.size() == 0) {
      CloudKitLogUtil.info(
          TAG,
          "stopRecoveryByModule, No recovery is running"
              + LOG_TAG_DATA_TYPE
              + cloudDataType.getType()
              + LOG_TAG_MODULE
              + module);
      mStopLock.unlock();
      return;
    }

    boolean isStopped = false;
    for (String key : mRecoveryRunningMap.keySet()) {
      if (key.startsWith(Utils.getKey(cloudDataType, module))) {
        mRecoveryStoppedMap.put(key, getStopParam(stopReason, stopErrorCode, false));
        CloudKitLogUtil.info(
            TAG,
            "stopRecoveryByModule" + LOG_TAG_DATA_TYPE + cloudDataType.getType()
            + LOG_TAG_MODULE + module);
        CloudMetaDataRepository.getInstance()
            .stopDownload(key, stopReason, stopErrorCode);
        isStopped = true;
      }
    }
    if (!isStopped) {
      CloudKitLogUtil.info(
          TAG,
          "stopRecoveryByModule, No specified recovery is running"
              + LOG_TAG_DATA_TYPE
              + cloudDataType.getType()
              + LOG_TAG_MODULE
              + module);
    }

    mStopLock.unlock();
  }

  /**
   * Stops one exact key. mStopLock is released before stopUpload, so cancelling the network
   * request does not hold the lock; the stop-all and prefix variants keep it held during
   * cancellation.
   */
  @Override
  public void stopBackup(
      CloudDataType cloudDataType,
      String module,
      String zone,
      int stopReason,
      int stopErrorCode) {
    if (cloudDataType == null
        || TextUtils.isEmpty(module)
        || TextUtils.isEmpty(zone)) {
      return;
    }
    mStopLock.lock();

    if (mBackupRunningMap.get(Utils.getKey(cloudDataType, module, zone)) != null) {
      mBackupStoppedMap.put(
          Utils.getKey(cloudDataType, module, zone),
          getStopParam(stopReason, stopErrorCode, true));
      CloudKitLogUtil.info(
          TAG,
          "stopBackup"
              + LOG_TAG_DATA_TYPE
              + cloudDataType.getType()
              + LOG_TAG_MODULE
              + module
              + LOG_TAG_ZONE
              + zone);

      mStopLock.unlock();
      CloudMetaDataRepository.getInstance()
          .stopUpload(
              Utils.getKey(cloudDataType, module, zone),
              stopReason,
              stopErrorCode);
    } else {
      CloudKitLogUtil.info(
          TAG,
          "No specified backup is running"
              + LOG_TAG_DATA_TYPE
              + cloudDataType.getType()
              + LOG_TAG_MODULE
              + module
              + LOG_TAG_ZONE
              + zone);
      mStopLock.unlock();
    }
  }

  /**
   * Recovery counterpart of stopBackup. It also releases mStopLock before calling stopDownload.
   */
  @Override
  public void stopRecovery(
      CloudDataType cloudDataType,
      String module,
      String zone,
      int stopReason,
      int stopErrorCode) {
    if (cloudDataType == null
        || TextUtils.isEmpty(module)
        || TextUtils.isEmpty(zone)) {
      return;
    }
    mStopLock.lock();

    if (mRecoveryRunningMap.get(Utils.getKey(cloudDataType, module, zone)) != null) {
      mRecoveryStoppedMap.put(
          Utils.getKey(cloudDataType, module, zone),
          getStopParam(stopReason, stopErrorCode, false));
      CloudKitLogUtil.info(
          TAG,
          "stopRecovery"
              + LOG_TAG_DATA_TYPE
              + cloudDataType.getType()
              + LOG_TAG_MODULE
              + module
              + LOG_TAG_ZONE
              + zone);

      mStopLock.unlock();
      CloudMetaDataRepository.getInstance()
          .stopDownload(
              Utils.getKey(cloudDataType, module, zone),
              stopReason,
              stopErrorCode);
    } else {
      CloudKitLogUtil.info(
          TAG,
          "No specified recovery is running"
              + LOG_TAG_DATA_TYPE
              + cloudDataType.getType()
              + LOG_TAG_MODULE
              + module
              + LOG_TAG_ZONE
              + zone);
      mStopLock.unlock();
    }
  }

  /**
   * Short form that passes an empty requestSource and no agent or callback, so the server report
   * still runs but no callback is made and no database report starts.
   */
  @Override
  public void completeRecovery(
      String module, String zone, boolean isSuccess, CloudDataType cloudDataType,
      long metaDataTotalCount) {
    completeRecovery(
        module,
        zone,
        isSuccess,
        cloudDataType,
        metaDataTotalCount,
        "",
        null,
        null);
  }

  /**
   * Result of reportSyncEnd. Exactly one of the two methods is called per reportSyncEnd call.
   */
  public interface ReportSyncEndCallBack {
    void onSuccess(boolean needReportDetail);

    void onError(CloudKitError cloudKitError);
  }
}
