/*
 * Records telemetry for cloud metadata backup, recovery, version clearing, stop and
 * service-binding steps. Each method fills a TrackEvent.TrackEventBuilder's params map under fixed
 * string keys and hands the built TrackEvent to the shared TrackManager instance. The three public
 * methods that take record lists pass them through batchCall, which cuts a list into slices of at
 * most 500 and calls a private do-method per slice, so one large list yields several events tagged
 * with batch ids. The do-methods turn each record's fields into parallel lists and store them as
 * JSON array strings through Gson. No state is kept between calls; event names and keys are
 * private constants declared after the methods.
 */
package com.heytap.cloudkit.libsync.metadata.track;

import com.jalrovik.cloudtrack.TrackEvent;
import com.jalrovik.cloudtrack.TrackManager;
import com.google.gson.Gson;
import com.heytap.cloudkit.libcommon.track.CloudTrackType;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudBackupResponseError;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudBackupResponseRecord;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudMetaDataRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods and constants; the private constructor keeps it from being
 * instantiated.
 */
public class CloudMetaDataTrack {
    private CloudMetaDataTrack() {
    }

    /**
     *
     * 备份记录：
     <item>sys_record_id string ID</item>
     <item>sys_data_type int 数据类型</item>
     <item>sys_version long 版本号</item>
     <item>operator_type string 操作类型</item>
     */
    public static void startBackupMetaData(String module, String methodName, String backupRequestSource,
                                           String cloudDataType, List<CloudMetaDataRecord> cloudMetaDataRecordList, String fileUri) {
        // The lambda captures module, method name, request source, data type and URI unchanged, so
        // every batch event repeats them and only the record slice and batch id differ. A null or
        // empty list produces no event, because batchCall returns before calling back.
        batchCall(cloudMetaDataRecordList, (subCloudMetaDataRecordList, batchId) -> doStartBackupMetaData(module, methodName,
                backupRequestSource, cloudDataType, subCloudMetaDataRecordList, fileUri, batchId));
    }

    /**
     *
     * 备份记录：
     <item>sys_record_id string ID</item>
     <item>sys_data_type int 数据类型</item>
     <item>sys_version long 版本号</item>
     <item>operator_type string 操作类型</item>
     */
    private static void doStartBackupMetaData(String module, String methodName, String backupRequestSource, String cloudDataType,
                                              List<CloudMetaDataRecord> cloudMetaDataRecordList, String fileUri, int batchId) {
        // ignore empty
        if (cloudMetaDataRecordList == null || cloudMetaDataRecordList.isEmpty()) {
            // Returns without tracking; batchCall already filters null and empty lists, so this
            // guard only matters if the method is called some other way.
            return;
        }

        // Four parallel lists keep the input order, so position n in each JSON array describes the
        // same record; for example, two records with versions 3 and 7 give a sys_version value of
        // [3,7], and their ids sit at the same two positions under sys_record_id.
        List<String> sysRecordIdList = new ArrayList<>();
        List<Integer> sysDataTypeList = new ArrayList<>();
        List<Long> sysVersionList = new ArrayList<>();
        List<String> operatorTypeList = new ArrayList<>();
        for (CloudMetaDataRecord cloudMetaDataRecord : cloudMetaDataRecordList) {
            sysRecordIdList.add(cloudMetaDataRecord.getSysRecordId());
            sysDataTypeList.add(cloudMetaDataRecord.getSysDataType());
            sysVersionList.add(cloudMetaDataRecord.getSysVersion());
            operatorTypeList.add(cloudMetaDataRecord.getOperatorType());
        }

        // A new Gson is made per batch. toJson on a list gives a JSON array string such as [1,2],
        // so each of the four keys below holds one string rather than a nested list.
        Gson gson = new Gson();
        // START_BACKUP_BATCH names the event; the params map filled below is read when the
        // TrackEvent is constructed at the end.
        TrackEvent.TrackEventBuilder builder = new TrackEvent.TrackEventBuilder(START_BACKUP_BATCH, 0);
        builder.params.put(KEY_MODULE, module);
        builder.params.put(KEY_METHOD_NAME, methodName);
        builder.params.put(KEY_BACKUP_REQUEST_SOURCE, backupRequestSource);
        builder.params.put(KEY_CLOUD_DATA_TYPE, cloudDataType);
        builder.params.put(KEY_FILE_URI, fileUri);
        // This count is the size of the current slice, not of the caller's whole list: a
        // 1200-record backup yields three events with counts 500, 500 and 200.
        builder.params.put(KEY_BACKUP_REQUEST_METADATA_COUNT, cloudMetaDataRecordList.size());
        // Holds -1 when the whole list fit in one event, otherwise the 0-based slice index
        // supplied by batchCall.
        builder.params.put(KEY_BATCH_ID, batchId);
        builder.params.put(KEY_SYS_RECORD_ID, gson.toJson(sysRecordIdList));
        builder.params.put(KEY_SYS_DATA_TYPE, gson.toJson(sysDataTypeList));
        builder.params.put(KEY_SYS_VERSION, gson.toJson(sysVersionList));
        builder.params.put(KEY_OPERATOR_TYPE, gson.toJson(operatorTypeList));

        // Builds the event from the builder and passes it to the single TrackManager instance
        // reached through its Holder.
        TrackManager.Holder.INSTANCE.track(new TrackEvent(builder));
    }

    /**
     *
     * 恢复请求源及数据类型
     */
    public static void startRecoveryMetaData(String module, String methodName, String recoveryRequestSource, String cloudDataType) {
        // Unlike the backup start event, no record list or file URI is sent, only module, method
        // name, request source and data type.
        TrackEvent.TrackEventBuilder builder = new TrackEvent.TrackEventBuilder(START_RECOVERY, 0);
        builder.params.put(KEY_MODULE, module);
        builder.params.put(KEY_METHOD_NAME, methodName);
        builder.params.put(KEY_RECOVERY_REQUEST_SOURCE, recoveryRequestSource);
        builder.params.put(KEY_CLOUD_DATA_TYPE, cloudDataType);
        TrackManager.Holder.INSTANCE.track(new TrackEvent(builder));
    }

    /**
     * Records the implementation-side start of a recovery, storing the caller's single version and
     * the paging figures hasMoreData, totalCount and remainCount as given, without checking them
     * against each other.
     */
    public static void startRecoveryMetaDataImpl(String module, String methodName, String recoveryRequestSource, String cloudDataType,
                                                 String fileUri, long sysVersionLong, boolean hasMoreData, long totalCount, long remainCount) {
        TrackEvent.TrackEventBuilder builder = new TrackEvent.TrackEventBuilder(START_RECOVERY_IMPL, 0);
        builder.params.put(KEY_MODULE, module);
        builder.params.put(KEY_METHOD_NAME, methodName);
        builder.params.put(KEY_RECOVERY_REQUEST_SOURCE, recoveryRequestSource);
        builder.params.put(KEY_CLOUD_DATA_TYPE, cloudDataType);
        builder.params.put(KEY_FILE_URI, fileUri);
        // Here sys_version is one long value, while the batch events store a JSON array string
        // under the same key, so readers of the events must handle both shapes.
        builder.params.put(KEY_SYS_VERSION, sysVersionLong);
        builder.params.put(KEY_HAS_MORE_DATA, hasMoreData);
        builder.params.put(KEY_TOTAL_COUNT, totalCount);
        builder.params.put(KEY_REMAIN_COUNT, remainCount);
        TrackManager.Holder.INSTANCE.track(new TrackEvent(builder));
    }

    /**
     * Same four params as startRecoveryMetaData but under the stub-service event name, so the two
     * stages can be told apart.
     */
    public static void startRecoveryMetaDataStubService(String module, String methodName, String recoveryRequestSource, String cloudDataType) {
        TrackEvent.TrackEventBuilder builder = new TrackEvent.TrackEventBuilder(START_RECOVERY_STUB_SERVICE, 0);
        builder.params.put(KEY_MODULE, module);
        builder.params.put(KEY_METHOD_NAME, methodName);
        builder.params.put(KEY_RECOVERY_REQUEST_SOURCE, recoveryRequestSource);
        builder.params.put(KEY_CLOUD_DATA_TYPE, cloudDataType);
        TrackManager.Holder.INSTANCE.track(new TrackEvent(builder));
    }

    /**
     * The callback-service variant takes no module; it reports the file URI and the same paging
     * counts as the implementation-side start.
     */
    public static void startRecoveryMetaDataCallbackService(String methodName, String fileUri,
                                                            String cloudDataType, boolean hasMoreData, long totalCount, long remainCount) {
        TrackEvent.TrackEventBuilder builder = new TrackEvent.TrackEventBuilder(START_RECOVERY_CALLBACK_SERVICE, 0);
        builder.params.put(KEY_METHOD_NAME, methodName);
        builder.params.put(KEY_FILE_URI, fileUri);
        builder.params.put(KEY_CLOUD_DATA_TYPE, cloudDataType);
        builder.params.put(KEY_HAS_MORE_DATA, hasMoreData);
        builder.params.put(KEY_TOTAL_COUNT, totalCount);
        builder.params.put(KEY_REMAIN_COUNT, remainCount);
        TrackManager.Holder.INSTANCE.track(new TrackEvent(builder));
    }

    /**
     * Error event for the recovery entry point; onRecoveryImplError and
     * onRecoveryCallbackServiceError put the same code and message keys under their own event
     * names.
     */
    public static void onRecoveryError(String module, String methodName, int innerErrorCode, String innerErrorMsg) {
        TrackEvent.TrackEventBuilder builder = new TrackEvent.TrackEventBuilder(ERROR_RECOVERY, 0);
        builder.params.put(KEY_MODULE, module);
        builder.params.put(KEY_METHOD_NAME, methodName);
        builder.params.put(KEY_INNER_ERROR_CODE, innerErrorCode);
        builder.params.put(KEY_INNER_ERROR_MSG, innerErrorMsg);
        TrackManager.Holder.INSTANCE.track(new TrackEvent(builder));
    }

    public static void onRecoveryImplError(String module, String methodName, int innerErrorCode, String innerErrorMsg) {
        TrackEvent.TrackEventBuilder builder = new TrackEvent.TrackEventBuilder(ERROR_RECOVERY_IMPL, 0);
        builder.params.put(KEY_MODULE, module);
        builder.params.put(KEY_METHOD_NAME, methodName);
        builder.params.put(KEY_INNER_ERROR_CODE, innerErrorCode);
        builder.params.put(KEY_INNER_ERROR_MSG, innerErrorMsg);
        TrackManager.Holder.INSTANCE.track(new TrackEvent(builder));
    }

    /**
     * No module key is sent, matching the other callback-service events.
     */
    public static void onRecoveryCallbackServiceError(String methodName, int innerErrorCode, String innerErrorMsg) {
        TrackEvent.TrackEventBuilder builder = new TrackEvent.TrackEventBuilder(ERROR_RECOVERY_CALLBACK_SERVICE, 0);
        builder.params.put(KEY_METHOD_NAME, methodName);
        builder.params.put(KEY_INNER_ERROR_CODE, innerErrorCode);
        builder.params.put(KEY_INNER_ERROR_MSG, innerErrorMsg);
        TrackManager.Holder.INSTANCE.track(new TrackEvent(builder));
    }

    /**
     *
     * 备份成功数据：
     <item>sys_record_id string ID <item/>
     <item>sys_version long 版本号 <item/>
     <item>operator_type string 操作类型 <item/>
     */
    public static void startBackupMetaDataSuccessData(String methodName, List<CloudBackupResponseRecord> successCloudBackupResponseRecord,
                                                      String fileUri, String cloudDataType) {
        // Success records from a backup response are batched the same way as the request records,
        // up to 500 per event, with the shared arguments repeated on each batch.
        batchCall(successCloudBackupResponseRecord, (subSuccessCloudBackupResponseRecord, batchId) -> doStartBackupMetaDataSuccessData(methodName,
                subSuccessCloudBackupResponseRecord, fileUri, cloudDataType, batchId));
    }


    /**
     *
     * 备份成功数据：
     <item>sys_record_id string ID <item/>
     */
    private static void doStartBackupMetaDataSuccessData(String methodName, List<CloudBackupResponseRecord> successCloudBackupResponseRecord,
                                                       String fileUri, String cloudDataType, int batchId) {
        // ignore empty
        if (successCloudBackupResponseRecord == null || successCloudBackupResponseRecord.isEmpty()) {
            // Returns without tracking; reached with an empty list only if the method is called
            // other than through batchCall.
            return;
        }

        // Three parallel lists, paired by position; unlike the request event, no sys_data_type
        // list is sent for success records.
        List<String> sysRecordIdList = new ArrayList<>();
        List<Long> sysVersionList = new ArrayList<>();
        List<String> operatorTypeList = new ArrayList<>();

        for (CloudBackupResponseRecord cloudBackupResponseRecord : successCloudBackupResponseRecord) {
            sysRecordIdList.add(cloudBackupResponseRecord.getSysRecordId());
            sysVersionList.add(cloudBackupResponseRecord.getSysVersion());
            operatorTypeList.add(cloudBackupResponseRecord.getOperatorType());
        }

        Gson gson = new Gson();
        TrackEvent.TrackEventBuilder builder = new TrackEvent.TrackEventBuilder(START_BACKUP_SUCCESS_DATA_BATCH, 0);
        builder.params.put(KEY_METHOD_NAME, methodName);
        builder.params.put(KEY_FILE_URI, fileUri);
        builder.params.put(KEY_CLOUD_DATA_TYPE, cloudDataType);
        // Per-slice count, so summing this field across the batch events of one call gives the
        // caller's total.
        builder.params.put(KEY_BACKUP_RESPONSE_SUCCESS_COUNT, successCloudBackupResponseRecord.size());
        builder.params.put(KEY_BATCH_ID, batchId);
        builder.params.put(KEY_SYS_RECORD_ID, gson.toJson(sysRecordIdList));
        builder.params.put(KEY_SYS_VERSION, gson.toJson(sysVersionList));
        builder.params.put(KEY_OPERATOR_TYPE, gson.toJson(operatorTypeList));
        TrackManager.Holder.INSTANCE.track(new TrackEvent(builder));
    }

    /**
     * 错误数据：
     * CloudBackupResponseError.getSysRecordId()
     * cloudKitError.getSubServerErrorCode()
     */
    public static void startBackupMetaDataErrorData(String methodName, List<CloudBackupResponseError> errorCloudBackupResponseError,
                                           String fileUri, String cloudDataType) {
        // Error records are batched the same way, with the same -1 or 0-based batch ids.
        batchCall(errorCloudBackupResponseError, (subErrorCloudBackupResponseError, batchId) -> doStartBackupMetaDataErrorData(methodName,
                subErrorCloudBackupResponseError, fileUri, cloudDataType, batchId));
    }

    /**
     * 错误数据：
     * CloudBackupResponseError.getSysRecordId()
     * cloudKitError.getSubServerErrorCode()
     */
    private static void doStartBackupMetaDataErrorData(String methodName, List<CloudBackupResponseError> errorCloudBackupResponseError,
                                                  String fileUri, String cloudDataType, int batchId) {
        // ignore empty
        if (errorCloudBackupResponseError == null || errorCloudBackupResponseError.isEmpty()) {
            return;
        }

        // Record ids and server sub error codes are paired by position in the two JSON arrays.
        List<String> sysRecordIdList = new ArrayList<>();
        List<Integer> backupSingleServerErrorCodeList = new ArrayList<>();

        for (CloudBackupResponseError cloudBackupResponseError : errorCloudBackupResponseError) {
            sysRecordIdList.add(cloudBackupResponseError.getSysRecordId());
            // The getCloudKitError() result is dereferenced directly, so each entry must carry one
            // for this loop to finish.
            backupSingleServerErrorCodeList.add(cloudBackupResponseError.getCloudKitError().getSubServerErrorCode());
        }

        Gson gson = new Gson();

        TrackEvent.TrackEventBuilder builder = new TrackEvent.TrackEventBuilder(START_BACKUP_ERROR_DATA_BATCH, 0);
        builder.params.put(KEY_METHOD_NAME, methodName);
        builder.params.put(KEY_FILE_URI, fileUri);
        builder.params.put(KEY_CLOUD_DATA_TYPE, cloudDataType);
        builder.params.put(KEY_BACKUP_RESPONSE_ERROR_COUNT, errorCloudBackupResponseError.size());
        builder.params.put(KEY_BATCH_ID, batchId);
        builder.params.put(KEY_SYS_RECORD_ID, gson.toJson(sysRecordIdList));
        builder.params.put(KEY_BACKUP_SINGLE_SERVER_ERROR_CODE, gson.toJson(backupSingleServerErrorCodeList));
        TrackManager.Holder.INSTANCE.track(new TrackEvent(builder));
    }

    /**
     * Error event for the backup entry point, carrying module, method name, inner code and
     * message.
     */
    public static void onBackupError(String module, String methodName, int innerErrorCode, String innerErrorMsg) {
        TrackEvent.TrackEventBuilder builder = new TrackEvent.TrackEventBuilder(ERROR_BACKUP, 0);
        builder.params.put(KEY_MODULE, module);
        builder.params.put(KEY_METHOD_NAME, methodName);
        builder.params.put(KEY_INNER_ERROR_CODE, innerErrorCode);
        builder.params.put(KEY_INNER_ERROR_MSG, innerErrorMsg);
        TrackManager.Holder.INSTANCE.track(new TrackEvent(builder));
    }

    /**
     * Records the implementation-side backup start with module, method name, request source, data
     * type and file URI, and no record details.
     */
    public static void startBackupMetaDataImpl(String module, String methodName,
                                               String mBackupRequestSource,
                                               String cloudDataType,
                                               String fileUri) {
        TrackEvent.TrackEventBuilder builder = new TrackEvent.TrackEventBuilder(START_BACKUP_IMPL, 0);
        builder.params.put(KEY_MODULE, module);
        builder.params.put(KEY_METHOD_NAME, methodName);
        builder.params.put(KEY_BACKUP_REQUEST_SOURCE, mBackupRequestSource);
        builder.params.put(KEY_CLOUD_DATA_TYPE, cloudDataType);
        builder.params.put(KEY_FILE_URI, fileUri);
        TrackManager.Holder.INSTANCE.track(new TrackEvent(builder));
    }

    /**
     * Same keys as onBackupError under the implementation-stage event name.
     */
    public static void onBackupImplError(String module, String methodName, int innerErrorCode, String innerErrorMsg) {
        TrackEvent.TrackEventBuilder builder = new TrackEvent.TrackEventBuilder(ERROR_BACKUP_IMPL, 0);
        builder.params.put(KEY_MODULE, module);
        builder.params.put(KEY_METHOD_NAME, methodName);
        builder.params.put(KEY_INNER_ERROR_CODE, innerErrorCode);
        builder.params.put(KEY_INNER_ERROR_MSG, innerErrorMsg);
        TrackManager.Holder.INSTANCE.track(new TrackEvent(builder));
    }

    /**
     * No module key, like the other callback-service events.
     */
    public static void onBackupCallbackServiceError(String methodName, int innerErrorCode, String innerErrorMsg) {
        TrackEvent.TrackEventBuilder builder = new TrackEvent.TrackEventBuilder(ERROR_BACKUP_CALLBACK_SERVICE, 0);
        builder.params.put(KEY_METHOD_NAME, methodName);
        builder.params.put(KEY_INNER_ERROR_CODE, innerErrorCode);
        builder.params.put(KEY_INNER_ERROR_MSG, innerErrorMsg);
        TrackManager.Holder.INSTANCE.track(new TrackEvent(builder));
    }

    /**
     * Only method name, file URI and data type are sent for the callback-service backup start.
     */
    public static void startBackupMetaDataCallbackService(String methodName, String fileUri, String cloudDataType) {
        TrackEvent.TrackEventBuilder builder = new TrackEvent.TrackEventBuilder(START_BACKUP_CALLBACK_SERVICE, 0);
        builder.params.put(KEY_METHOD_NAME, methodName);
        builder.params.put(KEY_FILE_URI, fileUri);
        builder.params.put(KEY_CLOUD_DATA_TYPE, cloudDataType);
        TrackManager.Holder.INSTANCE.track(new TrackEvent(builder));
    }

    /**
     * Carries the same five params as startBackupMetaDataImpl; only the event name differs.
     */
    public static void startBackupMetaDataStubService(String module, String methodName,
                                                      String mBackupRequestSource,
                                                      String cloudDataType,
                                                      String fileUri) {
        TrackEvent.TrackEventBuilder builder = new TrackEvent.TrackEventBuilder(START_BACKUP_STUB_SERVICE, 0);
        builder.params.put(KEY_MODULE, module);
        builder.params.put(KEY_METHOD_NAME, methodName);
        builder.params.put(KEY_BACKUP_REQUEST_SOURCE, mBackupRequestSource);
        builder.params.put(KEY_CLOUD_DATA_TYPE, cloudDataType);
        builder.params.put(KEY_FILE_URI, fileUri);
        TrackManager.Holder.INSTANCE.track(new TrackEvent(builder));
    }

    /**
     *  恢复信息：
     <item>cloud_data_type string 数据类型</item>
     <item>is_success boolean 是否成功</item>
     <item>sys_version long 数据的版本号</item>
     */
    public static void completeRecoveryMetaDataImpl(String methodName, boolean result, String cloudDataType, long sysVersion) {
        // The boolean result is stored under is_success and sysVersion as a single long.
        TrackEvent.TrackEventBuilder builder = new TrackEvent.TrackEventBuilder(COMPLETE_RECOVERY_IMPL, 0);
        builder.params.put(KEY_METHOD_NAME, methodName);
        builder.params.put(KEY_IS_SUCCESS, result);
        builder.params.put(KEY_CLOUD_DATA_TYPE, cloudDataType);
        builder.params.put(KEY_SYS_VERSION, sysVersion);
        TrackManager.Holder.INSTANCE.track(new TrackEvent(builder));
    }

    /**
     * 恢复信息：
     <item>cloud_data_type string 数据类型</item>
     <item>is_success boolean 是否成功</item>
     */
    public static void completeRecoveryMetaDataStubService(String methodName, boolean result, String cloudDataType) {
        // Same as completeRecoveryMetaData but under the stub-service event name and without a
        // version.
        TrackEvent.TrackEventBuilder builder = new TrackEvent.TrackEventBuilder(COMPLETE_RECOVERY_STUB_SERVICE, 0);
        builder.params.put(KEY_METHOD_NAME, methodName);
        builder.params.put(KEY_IS_SUCCESS, result);
        builder.params.put(KEY_CLOUD_DATA_TYPE, cloudDataType);
        TrackManager.Holder.INSTANCE.track(new TrackEvent(builder));
    }

    /**
     * 恢复信息：
     <item>cloud_data_type string 数据类型</item>
     <item>is_success boolean 是否成功</item>
     */
    public static void completeRecoveryMetaData(String methodName, boolean result, String cloudDataType) {
        // Entry-point completion event carrying only method name, outcome and data type.
        TrackEvent.TrackEventBuilder builder = new TrackEvent.TrackEventBuilder(COMPLETE_RECOVERY, 0);
        builder.params.put(KEY_METHOD_NAME, methodName);
        builder.params.put(KEY_IS_SUCCESS, result);
        builder.params.put(KEY_CLOUD_DATA_TYPE, cloudDataType);
        TrackManager.Holder.INSTANCE.track(new TrackEvent(builder));
    }

    /**
     * 清空备份信息
     */
    public static void clearSysVersion(String methodName, String cloudDataType) {
        // The three clear events share method name and data type; only the event name shows which
        // stage reported it.
        TrackEvent.TrackEventBuilder builder = new TrackEvent.TrackEventBuilder(CLEAR_SYS_VERSION, 0);
        builder.params.put(KEY_METHOD_NAME, methodName);
        builder.params.put(KEY_CLOUD_DATA_TYPE, cloudDataType);
        TrackManager.Holder.INSTANCE.track(new TrackEvent(builder));
    }


    public static void clearSysVersionImpl(String methodName, String cloudDataType) {
        TrackEvent.TrackEventBuilder builder = new TrackEvent.TrackEventBuilder(CLEAR_SYS_VERSION_IMPL, 0);
        builder.params.put(KEY_METHOD_NAME, methodName);
        builder.params.put(KEY_CLOUD_DATA_TYPE, cloudDataType);
        TrackManager.Holder.INSTANCE.track(new TrackEvent(builder));
    }

    public static void clearSysVersionStubService(String methodName, String cloudDataType) {
        TrackEvent.TrackEventBuilder builder = new TrackEvent.TrackEventBuilder(CLEAR_SYS_VERSION_STUB_SERVICE, 0);
        builder.params.put(KEY_METHOD_NAME, methodName);
        builder.params.put(KEY_CLOUD_DATA_TYPE, cloudDataType);
        TrackManager.Holder.INSTANCE.track(new TrackEvent(builder));
    }

    /**
     * Two overloads: with a module the event is bind_service_failed, without one a separate event
     * name is used and no module key is set.
     */
    public static void onBindServiceFailed(String module, String methodName) {
        TrackEvent.TrackEventBuilder builder = new TrackEvent.TrackEventBuilder(BIND_SERVICE_FAILED, 0);
        builder.params.put(KEY_MODULE, module);
        builder.params.put(KEY_METHOD_NAME, methodName);
        TrackManager.Holder.INSTANCE.track(new TrackEvent(builder));
    }

    public static void onBindServiceFailed(String methodName) {
        TrackEvent.TrackEventBuilder builder = new TrackEvent.TrackEventBuilder(BIND_SERVICE_FAILED_WITHOUT_MODULE, 0);
        builder.params.put(KEY_METHOD_NAME, methodName);
        TrackManager.Holder.INSTANCE.track(new TrackEvent(builder));
    }

    /**
     * 停止备份、恢复使用
     */
    private static final String EVENT_TYPE = "development"; //固定值
    /**
     * Keys for the stop events, which use camel-case names unlike the snake-case keys declared
     * further down.
     */
    private static final String KEY_OPCODE = "opCode";
    private static final String KEY_EVENT = "event";
    private static final String KEY_CONTAINER = "container";
    private static final String KEY_ZONE = "zone";
    private static final String KEY_ERR_TYPE = "errType";
    private static final String KEY_BIZ_ERR_TYPE = "bizErrType";

    /**
     * Both stopBackup and stopRecovery send this same event value; the op code is what separates
     * them.
     */
    private static final String METADATA_STOP_EVENT = "metaStop";

    /**
     * 备份停止
     */
    public static void stopBackup(String containerId, String zone, int errType, int bizErrType) {
        // Uses the no-argument builder and sets trackType to CloudTrackType.LOG, so this event
        // gets no name through the constructor and identifies itself through the event param
        // instead.
        TrackEvent.TrackEventBuilder builder = new TrackEvent.TrackEventBuilder();
        builder.trackType = CloudTrackType.LOG;

        builder.params.put(KEY_EVENT, METADATA_STOP_EVENT);
        builder.params.put(KEY_CONTAINER, containerId);
        // OP_CODE_STOP_BACKUP marks a stopped backup; stopRecovery sends OP_CODE_STOP_RECOVERY
        // under the same key.
        builder.params.put(KEY_OPCODE, OP_CODE_STOP_BACKUP);
        builder.params.put(KEY_ZONE, zone);
        // errType and bizErrType are passed through unchanged, as ints.
        builder.params.put(KEY_ERR_TYPE, errType);
        builder.params.put(KEY_BIZ_ERR_TYPE, bizErrType);
        TrackManager.Holder.INSTANCE.track(new TrackEvent(builder));
    }

    /**
     * 恢复停止
     */
    public static void stopRecovery(String containerId, String zone, int errType, int bizErrType) {
        // Mirrors stopBackup step for step; only the op code differs.
        TrackEvent.TrackEventBuilder builder = new TrackEvent.TrackEventBuilder();
        builder.trackType = CloudTrackType.LOG;

        builder.params.put(KEY_EVENT, METADATA_STOP_EVENT);
        builder.params.put(KEY_CONTAINER, containerId);
        builder.params.put(KEY_OPCODE, OP_CODE_STOP_RECOVERY);
        builder.params.put(KEY_ZONE, zone);
        builder.params.put(KEY_ERR_TYPE, errType);
        builder.params.put(KEY_BIZ_ERR_TYPE, bizErrType);
        TrackManager.Holder.INSTANCE.track(new TrackEvent(builder));
    }

    /**************************SYNC CALLBACK LOG**************************/
    private static final String START_RECOVERY = "start_recovery";
    /**
     * Event names given as the first builder argument by the methods above.
     */
    private static final String START_RECOVERY_CALLBACK_SERVICE = "start_recovery_callback_service";
    private static final String START_RECOVERY_STUB_SERVICE = "start_recovery_stub_service";

    private static final String START_BACKUP = "start_backup";
    private static final String START_BACKUP_CALLBACK_SERVICE = "start_backup_callback_service";
    private static final String START_BACKUP_STUB_SERVICE = "start_backup_stub_service";

    private static final String CLEAR_SYS_VERSION = "clear_sys_version";

    private static final String COMPLETE_RECOVERY = "complete_recovery";

    /**
     * Param keys shared across events; a key such as sys_version can hold a single number in one
     * event and a JSON array string in another.
     */
    private static final String KEY_METHOD_NAME = "method_name";
    private static final String KEY_RECOVERY_REQUEST_SOURCE = "recovery_request_source";
    private static final String KEY_BACKUP_REQUEST_SOURCE = "backup_request_source";
    private static final String KEY_CLOUD_DATA_TYPE = "cloud_data_type";
    /**
     * Set by the three batched events only, with -1 for an unsplit list.
     */
    private static final String KEY_BATCH_ID = "batch_id";
    private static final String KEY_FILE_URI = "file_uri";
    private static final String KEY_SYS_VERSION = "sys_version";
    private static final String KEY_HAS_MORE_DATA = "has_more_data";
    private static final String KEY_TOTAL_COUNT = "total_count";
    private static final String KEY_REMAIN_COUNT = "remain_count";
    private static final String KEY_INNER_ERROR_CODE = "inner_error_code";
    private static final String KEY_INNER_ERROR_MSG = "inner_error_msg";
    private static final String KEY_IS_SUCCESS = "is_success";
    private static final String KEY_OPERATOR_TYPE = "operator_type";

    private static final String START_BACKUP_SUCCESS_DATA_BATCH = "start_backup_success_data_batch";
    private static final String START_BACKUP_ERROR_DATA_BATCH = "start_backup_error_data_batch";
    private static final String KEY_BACKUP_REQUEST_METADATA_COUNT = "backup_request_metadata_count";
    private static final String START_BACKUP_BATCH = "start_backup_batch";

    private static final String START_RECOVERY_RESPONSE_DATA_BATCH = "start_recovery_response_data_batch";
    private static final String START_RECOVERY_RESPONSE_DATA = "start_recovery_response_data";

    private static final String KEY_SYS_STATUS = "sys_status";
    private static final String ERROR_RECOVERY = "error_recovery";
    private static final String ERROR_RECOVERY_IMPL = "error_recovery_impl";
    private static final String ERROR_RECOVERY_CALLBACK_SERVICE = "error_recovery_callback_service";
    private static final String CLEAR_SYS_VERSION_IMPL = "clear_sys_version_impl";
    private static final String CLEAR_SYS_VERSION_STUB_SERVICE = "clear_sys_version_stub_service";
    private static final String COMPLETE_RECOVERY_IMPL = "complete_recovery_impl";
    private static final String COMPLETE_RECOVERY_STUB_SERVICE = "complete_recovery_stub_service";
    private static final String BIND_SERVICE_FAILED = "bind_service_failed";
    private static final String BIND_SERVICE_FAILED_WITHOUT_MODULE = "bind_service_failed_without_module";

    private static final String KEY_SYS_DATA_TYPE = "sys_data_type";
    private static final String KEY_SYS_RECORD_ID = "sys_record_id";
    private static final String KEY_RECOVERY_RESPONSE_METADATA_COUNT = "recovery_response_metadata_count";

    private static final String START_BACKUP_ERROR_DATA = "start_backup_error_data";
    private static final String START_BACKUP_SUCCESS_DATA = "start_backup_success_data";
    private static final String KEY_BACKUP_RESPONSE_SUCCESS_COUNT = "backup_response_success_count";
    private static final String KEY_BACKUP_SINGLE_SERVER_ERROR_CODE = "backup_single_server_error_code";
    private static final String KEY_BACKUP_RESPONSE_ERROR_COUNT = "backup_response_error_count";
    private static final String START_BACKUP_IMPL = "start_backup_impl";
    private static final String ERROR_BACKUP_IMPL = "error_backup_impl";
    private static final String ERROR_BACKUP_CALLBACK_SERVICE = "error_backup_callback_service";
    private static final String START_RECOVERY_IMPL = "start_recovery_impl";

    /**
     * Maximum records per batch event; batchCall cuts longer lists into slices of this size, with
     * a shorter final slice.
     */
    private static final int BATCH_METADATA_COUNT = 500;

    private static final String ERROR_BACKUP = "error_backup";
    private static final String KEY_MODULE = "module";
    /**
     * Op code values sent under opCode by the two stop events.
     */
    private static final int OP_CODE_STOP_BACKUP = 5110;//备份
    private static final int OP_CODE_STOP_RECOVERY = 5120;//恢复

    /**
     * Callback that batchCall invokes once per slice; batchIndex is -1 for a single slice and 0,
     * 1, 2 and so on otherwise.
     */
    public interface Callback<V> {
        void call(List<V> list, int batchIndex);
    }

    // Splits the list into batches of BATCH_METADATA_COUNT; a list that fits in one batch is passed with index -1
    private static <T> void batchCall(List<T> allList, Callback<T> callback) {
        // Nothing is called for a null or empty list or a null callback.
        if (allList == null || allList.isEmpty() || callback == null) {
            return;
        }

        // Lists of 1 to 500 go through whole with index -1, so the callee receives the caller's
        // own list object.
        if (allList.size() <= BATCH_METADATA_COUNT) {
            callback.call(allList, -1);
            return;
        }

        // For 1200 records the loop passes slices [0,500) with index 0, [500,1000) with index 1
        // and [1000,1200) with index 2; then startIndex is 1200 and endIndex is
        // min(1700,1200)=1200, so startIndex < endIndex fails and the loop ends.
        int startIndex = 0;
        int endIndex = BATCH_METADATA_COUNT;
        int i = 0;
        // endIndex <= size already holds on the first pass, because the list has more than 500
        // entries here, and Math.min keeps it true afterwards.
        while (startIndex < endIndex && endIndex <= allList.size()) {
            // subList returns a view backed by allList, so the caller's list must not be
            // structurally changed while a callback is reading it.
            callback.call(allList.subList(startIndex, endIndex), i);

            startIndex = endIndex;
            endIndex = startIndex + BATCH_METADATA_COUNT;
            // Clamping lets the last slice be shorter: 501 records give a 500-record slice, then
            // the 1-record slice [500,501) with index 1.
            endIndex = Math.min(endIndex, allList.size());
            i++;
        }
    }


    /**
     * 恢复记录：
     <item>sys_record_id string ID</item>
     <item>sys_data_type int 数据类型</item>
     <item>sys_version long 版本号</item>
     <item>sys_status int 状态</item>
     */
    public static void startRecoveryMetaDataResponseData(String methodName, String dataType,
                                                         List<CloudMetaDataRecord> cloudMetaDataRecordList, String fileUri) {
        // Recovery response records are batched like the backup lists, with method name, data type
        // and URI repeated on every batch.
        batchCall(cloudMetaDataRecordList, (subCloudMetaDataRecordList, batchId) ->
                                                   doStartRecoveryMetaDataResponseData(methodName,  dataType, subCloudMetaDataRecordList, fileUri, batchId));
    }

    /**
     * 恢复记录：
     <item>sys_record_id string ID</item>
     <item>sys_data_type int 数据类型</item>
     <item>sys_version long 版本号</item>
     <item>sys_status int 状态</item>
     */
    private static void doStartRecoveryMetaDataResponseData(String methodName, String dataType,
                                                         List<CloudMetaDataRecord> cloudMetaDataRecordList, String fileUri, int batchId) {
        // ignore empty
        if (cloudMetaDataRecordList == null || cloudMetaDataRecordList.isEmpty()) {
            // Returns without tracking; batchCall already skips null and empty lists.
            return;
        }

        // Parallel lists as in the backup request event, but sys_status takes the place of
        // operator_type.
        List<String> sysRecordIdList = new ArrayList<>();
        List<Integer> sysDataTypeList = new ArrayList<>();
        List<Long> sysVersionList = new ArrayList<>();
        List<Integer> sysStatusList = new ArrayList<>();
        for (CloudMetaDataRecord cloudMetaDataRecord : cloudMetaDataRecordList) {
            sysRecordIdList.add(cloudMetaDataRecord.getSysRecordId());
            sysDataTypeList.add(cloudMetaDataRecord.getSysDataType());
            sysVersionList.add(cloudMetaDataRecord.getSysVersion());
            sysStatusList.add(cloudMetaDataRecord.getSysStatus());
        }

        Gson gson = new Gson();

        TrackEvent.TrackEventBuilder builder = new TrackEvent.TrackEventBuilder(START_RECOVERY_RESPONSE_DATA_BATCH, 0);
        builder.params.put(KEY_METHOD_NAME, methodName);
        builder.params.put(KEY_FILE_URI, fileUri);
        builder.params.put(KEY_CLOUD_DATA_TYPE, dataType);
        // Per-slice count under its own key, distinct from the backup counts.
        builder.params.put(KEY_RECOVERY_RESPONSE_METADATA_COUNT, cloudMetaDataRecordList.size());
        builder.params.put(KEY_BATCH_ID, batchId);
        builder.params.put(KEY_SYS_RECORD_ID, gson.toJson(sysRecordIdList));
        builder.params.put(KEY_SYS_DATA_TYPE, gson.toJson(sysDataTypeList));
        builder.params.put(KEY_SYS_VERSION, gson.toJson(sysVersionList));
        // Statuses are sent as a JSON array in the same order as the record ids above.
        builder.params.put(KEY_SYS_STATUS, gson.toJson(sysStatusList));

        TrackManager.Holder.INSTANCE.track(new TrackEvent(builder));
    }
}
