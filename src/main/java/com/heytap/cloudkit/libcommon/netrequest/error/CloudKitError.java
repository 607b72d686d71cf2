/*
 * Defines the error value that CloudKit calls return: a Parcelable holding a business code taken
 * from a CloudBizError, a business sub code, a server code, an SDK inner code, a message and a
 * Bundle of optional numeric extras. Most static fields are shared templates whose messages
 * contain %s slots. The createBy factories copy a template's codes into a new instance, filling
 * those slots or swapping codes. setServerRspInfo and the setters write server details into an
 * existing instance. isSuccess looks only at the business code. Instances cross process boundaries
 * through writeToParcel and the Parcel constructor, which must handle fields in the same order.
 */
package com.heytap.cloudkit.libcommon.netrequest.error;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;

/**
 * 错误封装
 *
 */
@Keep
public class CloudKitError implements Parcelable {
    @Keep
    public static final Creator<CloudKitError> CREATOR = new Creator<CloudKitError>() {
        @Override
        public CloudKitError createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which reads the fields in exactly the order
            // writeToParcel wrote them.
            return new CloudKitError(source);
        }

        @Override
        public CloudKitError[] newArray(int size) {
            // Only allocates the array; every slot stays null until the caller fills it.
            return new CloudKitError[size];
        }
    };

    /**
     * 操作成功
     */
    public static final CloudKitError NO_ERROR = new CloudKitError(0, "success",
            CloudBizError.SUCCESS);

    /**
     * The template constants are single shared instances. Copy one with createByTemplate or a
     * createBy factory before calling setSubServerErrorCode, setDelayRetryTime or setFreeSpace;
     * otherwise the change sticks to the constant for every later user. Inner codes -1 to -4 cover
     * SDK-wide setup failures, each paired with its own CloudBizError category.
     */
    public static final CloudKitError ERROR_INPUT_PARAM = new CloudKitError(-1, "invalid input param error",
            CloudBizError.INVALID_PARAM);

    /**
     * 绑定服务失败
     */
    public static final CloudKitError ERROR_BIND_SERVICE = new CloudKitError(-2, "bind service error",
            CloudBizError.BIND_SERVICE);

    /**
     * 服务关闭
     */
    public static final CloudKitError ERROR_SERVER_SHUTDOWN = new CloudKitError(-3, "server shutdown error",
            CloudBizError.SERVER_SHUTDOWN);

    /**
     * 业务未初始化
     */
    public static final CloudKitError ERROR_NOT_INIT_COMPLETE = new CloudKitError(-4, "has not init error, must init before",
            CloudBizError.CLOUD_NOT_INIT_COMPLETE);

    /**
     * 手动终止
     */
    public static final CloudKitError ERROR_BACKUP_STOPPED_MANUAL = new CloudKitError(-100, "backup manual stopped error",
            CloudBizError.MANUAL_STOP);

    /**
     * 手动终止
     */
    public static final CloudKitError ERROR_RECOVERY_STOPPED_MANUAL = new CloudKitError(-101, "recovery manual stopped error",
            CloudBizError.MANUAL_STOP);

    /**
     * Two inner codes (-102 and -103 here, -117 and -118 further on) share the ALREADY_RUNNING
     * business code. Callers that branch on getBizErrorCode treat them alike, while
     * getInnerErrorCode still tells them apart.
     */
    public static final CloudKitError ERROR_BACKUP_IMPL_ALREADY_RUNNING = new CloudKitError(-102, "backup impl already running error",
            CloudBizError.ALREADY_RUNNING);

    public static final CloudKitError ERROR_RECOVERY_IMPL_ALREADY_RUNNING = new CloudKitError(-103, "recovery impl already running error",
            CloudBizError.ALREADY_RUNNING);

    /**
     * A message with no %s slot can still go through createByFormat. String.format then returns
     * the text unchanged and ignores the extra argument.
     */
    public static final CloudKitError ERROR_BACKUP_FILE_URI_EMPTY = new CloudKitError(-104, "backup file uri is empty error",
            CloudBizError.FAIL);

    public static final CloudKitError ERROR_BACKUP_FILE_NOT_EXIST = new CloudKitError(-105, "backup file not exist error",
            CloudBizError.FAIL);

    public static final CloudKitError ERROR_BACKUP_FILE_IS_DIRECTORY = new CloudKitError(-106, "backup file is directory error",
            CloudBizError.FAIL);

    /**
     * Has one %s slot, filled through the single-argument createByFormat. For example, a reason of
     * "denied" yields "backup file not found or inaccessible error, reason: denied", with inner
     * code -107 and the FAIL business code.
     */
    public static final CloudKitError ERROR_BACKUP_FILE_NOT_FOUND_OR_INACCESSIBLE = new CloudKitError(-107, "backup file not found or inaccessible error, reason: %s",
            CloudBizError.FAIL);

    public static final CloudKitError ERROR_BACKUP_FILE_CONTENT_EMPTY = new CloudKitError(-108, "backup file content is empty error",
            CloudBizError.FAIL);

    public static final CloudKitError ERROR_BACKUP_FILE_CONTENT_PARSE = new CloudKitError(-109, "backup file content parse error, reason: %s",
            CloudBizError.FAIL);

    public static final CloudKitError ERROR_BACKUP_FILE_IO_EXCEPTION = new CloudKitError(-110, "backup file io exception error, reason: %s",
            CloudBizError.FAIL);

    /**
     * Null-check templates like this one have no slot, so they can be returned as they are, or
     * copied with createByTemplate when a mutable instance is needed.
     */
    public static final CloudKitError ERROR_BACKUP_RESPONSE_NULL = new CloudKitError(-111, "backup response is null error",
            CloudBizError.FAIL);

    public static final CloudKitError ERROR_BACKUP_RESPONSE_DATA_NULL = new CloudKitError(-112, "backup response data is null error",
            CloudBizError.FAIL);

    public static final CloudKitError ERROR_RECOVERY_RESPONSE_NULL = new CloudKitError(-113, "recovery response is null error",
            CloudBizError.FAIL);

    public static final CloudKitError ERROR_RECOVERY_RESPONSE_DATA_NULL = new CloudKitError(-114, "recovery response data is null error",
            CloudBizError.FAIL);

    public static final CloudKitError ERROR_RECOVERY_RESPONSE_FILE_IO_EXCEPTION = new CloudKitError(-115, "recovery response file io exception error, reason: %s",
            CloudBizError.FAIL);

    public static final CloudKitError ERROR_BACKUP_RESPONSE_FILE_IO_EXCEPTION = new CloudKitError(-116, "backup response file io exception error, reason: %s",
            CloudBizError.FAIL);

    public static final CloudKitError ERROR_BACKUP_MANAGER_ALREADY_RUNNING = new CloudKitError(-117, "backup manager already running error",
            CloudBizError.ALREADY_RUNNING);

    public static final CloudKitError ERROR_RECOVERY_MANAGER_ALREADY_RUNNING = new CloudKitError(-118, "recovery manager already running error",
            CloudBizError.ALREADY_RUNNING);

    /**
     * Carries two %s slots, so it must go through the two-argument createByFormat. The
     * single-argument overload would make String.format throw MissingFormatArgumentException for
     * the second slot. With "500" and "busy" the message becomes "backup response status code
     * error, status code: 500, error msg: busy".
     */
    public static final CloudKitError ERROR_BACKUP_RESPONSE_STATUS_CODE = new CloudKitError(-119, "backup response status code error, status code: %s, error msg: %s",
            CloudBizError.FAIL);

    public static final CloudKitError ERROR_BACKUP_RESPONSE_SERVER_CODE = new CloudKitError(-120, "backup response server code error, error code: %s, error msg: %s",
            CloudBizError.FAIL);

    public static final CloudKitError ERROR_RECOVERY_RESPONSE_STATUS_CODE = new CloudKitError(-121, "recovery response status code error, status code: %s, error msg: %s",
            CloudBizError.FAIL);

    public static final CloudKitError ERROR_RECOVERY_RESPONSE_SERVER_CODE = new CloudKitError(-122, "recovery response server code error, error code: %s, error msg: %s",
            CloudBizError.FAIL);

    public static final CloudKitError ERROR_BACKUP_RESPONSE = new CloudKitError(-123, "backup response error, error code: %s, error msg: %s",
            CloudBizError.FAIL);

    public static final CloudKitError ERROR_RECOVERY_RESPONSE = new CloudKitError(-124, "recovery response error, error code: %s, error msg: %s",
            CloudBizError.FAIL);

    public static final CloudKitError ERROR_CONTEXT_NULL = new CloudKitError(-125, "context is null error",
            CloudBizError.FAIL);

    public static final CloudKitError ERROR_SINGLE_BACKUP_RECORD = new CloudKitError(-126, "single backup record error, error code: %s, error msg: %s",
            CloudBizError.FAIL);

    public static final CloudKitError ERROR_BACKUP_REQUEST_FILE_URI_EMPTY = new CloudKitError(-127, "backup request file uri empty error",
            CloudBizError.FAIL);

    /**
     * Uses the CALL_SERVICE business code rather than FAIL, so callers get a separate category for
     * service invocation failures, next to the BIND_SERVICE code of ERROR_BIND_SERVICE.
     */
    public static final CloudKitError ERROR_CALL_SERVICE = new CloudKitError(-128, "call service error",
            CloudBizError.CALL_SERVICE);

    public static final CloudKitError ERROR_GET_SERVER_COUNT = new CloudKitError(-129, "get server count error, error code: %s, error msg: %s",
            CloudBizError.FAIL);

    /**
     * 限流停止
     */
    public static final CloudKitError ERROR_BACKUP_STOPPED_LIMIT = new CloudKitError(-130, "backup limit stopped error",
            CloudBizError.LIMIT_STOP);

    /**
     * 限流停止
     */
    public static final CloudKitError ERROR_RECOVERY_STOPPED_LIMIT = new CloudKitError(-131, "recovery limit stopped error",
            CloudBizError.LIMIT_STOP);

    /**
     * Reuses the SERVER_SHUTDOWN business code of ERROR_SERVER_SHUTDOWN, so the two look the same
     * by business code alone. Only the inner code -132 separates an unsupported region from a
     * shut-down server.
     */
    public static final CloudKitError ERROR_REGION_NOT_SUPPORTED = new CloudKitError(-132, "region not supported error",
            CloudBizError.SERVER_SHUTDOWN);

    /**
     * Network templates carry the NETWORK business code. Callers can therefore separate them from
     * their FAIL counterparts, such as ERROR_BACKUP_RESPONSE_SERVER_CODE, without inspecting inner
     * codes.
     */
    public static final CloudKitError ERROR_BACKUP_NETWORK_EXCEPTION = new CloudKitError(-133, "backup network exception error, error code: %s, error msg: %s",
            CloudBizError.NETWORK);

    public static final CloudKitError ERROR_RECOVERY_NETWORK_EXCEPTION = new CloudKitError(-134, "recovery network exception error, error code: %s, error msg: %s",
            CloudBizError.NETWORK);

    public static final CloudKitError ERROR_GET_SERVER_COUNT_NETWORK_EXCEPTION = new CloudKitError(-135, "get server count network exception error, error code: %s, error msg: %s",
            CloudBizError.NETWORK);

    public static final CloudKitError ERROR_GET_META_DATA_NETWORK_EXCEPTION = new CloudKitError(-136, "get meta data network exception error, error code: %s, error msg: %s",
            CloudBizError.NETWORK);

    public static final CloudKitError ERROR_GET_META_DATA = new CloudKitError(-137, "get meta data error, error code: %s, error msg: %s",
            CloudBizError.FAIL);

    public static final CloudKitError ERROR_GET_META_DATA_RSP_NULL = new CloudKitError(-138, "get meta data rsp null",
            CloudBizError.FAIL);

    public static final CloudKitError ERROR_GET_META_DATA_RSP_DATA_NULL = new CloudKitError(-139, "get meta data rsp data null",
            CloudBizError.FAIL);

    public static final CloudKitError ERROR_QUERY_META_DATA = new CloudKitError(-140, "query meta data error, error code: %s, error msg: %s",
            CloudBizError.FAIL);

    public static final CloudKitError ERROR_QUERY_META_DATA_RSP_NULL = new CloudKitError(-141, "query meta data rsp null",
            CloudBizError.FAIL);

    public static final CloudKitError ERROR_QUERY_META_DATA_RSP_DATA_NULL = new CloudKitError(-142, "query meta data rsp data null",
            CloudBizError.FAIL);

    public static final CloudKitError ERROR_QUERY_META_DATA_NETWORK_EXCEPTION = new CloudKitError(-143, "query meta data network exception error, error code: %s, error msg: %s",
            CloudBizError.NETWORK);

    public static final CloudKitError ERROR_REPORT_SYNC_END_NETWORK_EXCEPTION = new CloudKitError(-144, "report sync end network exception error, error code: %s, error msg: %s",
            CloudBizError.NETWORK);

    public static final CloudKitError ERROR_REPORT_SYNC_END = new CloudKitError(-145, "report sync end error, error code: %s, error msg: %s",
            CloudBizError.FAIL);

    /**
     * Inner codes -997 to -999 are catch-all templates. ERROR_OTHER takes two slots, a code and a
     * message, while the backup and recovery variants take a single reason slot.
     */
    public static final CloudKitError ERROR_OTHER = new CloudKitError(-997, "other error, error code: %s, error msg: %s",
            CloudBizError.FAIL);

    public static final CloudKitError ERROR_BACKUP_OTHER = new CloudKitError(-998, "backup other error, reason: %s",
            CloudBizError.FAIL);

    public static final CloudKitError ERROR_RECOVERY_OTHER = new CloudKitError(-999, "recovery other error, reason: %s",
            CloudBizError.FAIL);

    /**
     * Inner codes from -1000 downward cover file transfer. Most messages have one or two %s slots,
     * and the slot count decides which createByFormat overload can be used without an exception.
     */
    public static final CloudKitError READ_FILE_SIZE = new CloudKitError(-1000,
            "read file size fail %s", CloudBizError.FAIL);

    public static final CloudKitError PREPARE_UPLOAD_FAIL = new CloudKitError(-1001,
            "prepare upload fail, code:%s msg:%s", CloudBizError.FAIL);

    /**
     * Has one msg slot and the NETWORK business code, so a network failure while preparing an
     * upload reports differently from PREPARE_UPLOAD_FAIL, which takes two slots under FAIL.
     */
    public static final CloudKitError PREPARE_UPLOAD_NETWORK_ERROR = new CloudKitError(-1002,
            "prepare upload network error, msg:%s", CloudBizError.NETWORK);

    public static final CloudKitError RSP_SPACE_ID_EMPTY = new CloudKitError(-1003,
            "rsp spaceId is empty", CloudBizError.FAIL);

    public static final CloudKitError GET_LAST_SLICE_RULE_FAIL = new CloudKitError(-1004,
            "get get last slice rule id fail", CloudBizError.FAIL);

    public static final CloudKitError READ_SMALL_FILE_FAIL = new CloudKitError(-1005,
            "read small file fail", CloudBizError.FAIL);

    public static final CloudKitError GET_SMALL_FILE_MD5_FAIL = new CloudKitError(-1006,
            "get small file md5 fail", CloudBizError.FAIL);

    public static final CloudKitError UPLOAD_SMALL_FILE_RSP_FAIL = new CloudKitError(-1007,
            "upload small file rsp fail code:%s, msg:%s ", CloudBizError.FAIL);

    public static final CloudKitError UPLOAD_SMALL_FILE_RSP_NETWORK_ERROR = new CloudKitError(-1008,
            "upload small file rsp network error code:%s, msg:%s ", CloudBizError.NETWORK);

    public static final CloudKitError UPLOAD_SMALL_FILE_RSP_ID_EMPTY = new CloudKitError(-1009,
            "upload small file rsp ocloud is empty ", CloudBizError.FAIL);

    public static final CloudKitError GET_FILE_RSP_FAIL = new CloudKitError(-1010,
            "get file rsp file code:%s, msg:%s ", CloudBizError.FAIL);

    /**
     * Shares its message text with GET_FILE_RSP_FAIL. Only the inner code -1011 and the NETWORK
     * business code tell the two apart, so log readers should look at the codes.
     */
    public static final CloudKitError GET_FILE_RSP_NETWORK_ERROR = new CloudKitError(-1011,
            "get file rsp file code:%s, msg:%s ", CloudBizError.NETWORK);

    public static final CloudKitError GET_FILE_RSP_NULL = new CloudKitError(-1012,
            "get file rsp is null ", CloudBizError.FAIL);

    public static final CloudKitError GET_FILE_RSP_DOWNLOAD_URL_NULL = new CloudKitError(-1013,
            "get file rsp download url is null ", CloudBizError.FAIL);

    public static final CloudKitError DOWNLOAD_SMALL_FILE_CACHE_DIR_FAIL = new CloudKitError(-1014,
            "download small file mk cache dir fail, msg:%s ", CloudBizError.FAIL);

    public static final CloudKitError DOWNLOAD_SMALL_FILE_RSP_FAIL = new CloudKitError(-1015,
            "download small file rsp fail code:%s, msg:%s ", CloudBizError.FAIL);

    public static final CloudKitError DOWNLOAD_SMALL_FILE_RSP_NETWORK_ERROR = new CloudKitError(-1016,
            "download small file rsp network error code:%s, msg:%s ", CloudBizError.NETWORK);

    public static final CloudKitError DOWNLOAD_SMALL_FILE_RSP_HEAD_ERROR = new CloudKitError(-1017,
            "download small file rsp head error ", CloudBizError.FAIL);

    public static final CloudKitError DOWNLOAD_SMALL_FILE_RSP_MD5_NULL = new CloudKitError(-1018,
            "download small file rsp md5 is null ", CloudBizError.FAIL);

    public static final CloudKitError DOWNLOAD_SMALL_FILE_RSP_BODY_NULL = new CloudKitError(-1019,
            "download small file rsp body is null ", CloudBizError.FAIL);

    /**
     * The single slot receives the md5 reported by the response. For example, "abc" gives
     * "download small file md5 not match download.md5, rsp.md5:abc ".
     */
    public static final CloudKitError DOWNLOAD_SMALL_FILE_MD5_FAIL = new CloudKitError(-1020,
            "download small file md5 not match download.md5, rsp.md5:%s ", CloudBizError.FAIL);

    public static final CloudKitError DOWNLOAD_SMALL_FILE_SAVE_FAIL = new CloudKitError(-1021,
            "download small file save fail ", CloudBizError.FAIL);

    public static final CloudKitError UPLOAD_BIG_FILE_INIT_FAIL = new CloudKitError(-1022,
            "upload big file init code:%s, msg:%s", CloudBizError.FAIL);

    public static final CloudKitError UPLOAD_BIG_FILE_INIT_NETWORK_ERROR = new CloudKitError(-1023,
            "upload big file init code:%s, msg:%s", CloudBizError.NETWORK);

    public static final CloudKitError UPLOAD_BIG_FILE_INIT_RSP_EMPTY = new CloudKitError(-1024,
            "upload big file init rsp is empty", CloudBizError.FAIL);

    public static final CloudKitError UPLOAD_BIG_FILE_IO_URL_EMPTY = new CloudKitError(-1025,
            "upload big file io url is empty", CloudBizError.FAIL);

    public static final CloudKitError UPLOAD_BIG_FILE_COMPLETE_URL_EMPTY = new CloudKitError(-1026,
            "upload big file complete url is empty", CloudBizError.FAIL);

    public static final CloudKitError UPLOAD_BIG_FILE_READ_SLICE_FAIL = new CloudKitError(-1027,
            "upload big file read slice file fail %s", CloudBizError.FAIL);

    public static final CloudKitError UPLOAD_BIG_FILE_ABORT_SLICE = new CloudKitError(-1028,
            "upload big file abort upload slice file", CloudBizError.FAIL);

    /**
     * Has one slot for the stop detail but a FAIL business code. To report it as a stop, pass it
     * to createFormatErrorByStopType, which replaces FAIL with MANUAL_STOP or LIMIT_STOP.
     */
    public static final CloudKitError UPLOAD_BIG_FILE_STOP_SLICE = new CloudKitError(-1029,
            "upload big file stop upload slice file %s", CloudBizError.FAIL);

    public static final CloudKitError UPLOAD_BIG_FILE_SLICE_MD5_FAIL = new CloudKitError(-1030,
            "upload big file get slice file md5 fail", CloudBizError.FAIL);

    public static final CloudKitError UPLOAD_BIG_FILE_SLICE_SIZE_FAIL = new CloudKitError(-1031,
            "upload big file get slice file size fail", CloudBizError.FAIL);

    public static final CloudKitError UPLOAD_BIG_FILE_SLICE_FUTURE_FAIL = new CloudKitError(-1032,
            "upload big file slice future get fail", CloudBizError.FAIL);

    public static final CloudKitError UPLOAD_BIG_FILE_SLICE_FAIL = new CloudKitError(-1033,
            "upload big file slice rsp fail code:%s, msg:%s ", CloudBizError.FAIL);

    public static final CloudKitError UPLOAD_BIG_FILE_SLICE_NETWORK_ERROR = new CloudKitError(-1034,
            "upload big file slice rsp network error code:%s, msg:%s ", CloudBizError.NETWORK);

    public static final CloudKitError UPLOAD_BIG_FILE_LAST_SLICE_FUTURE_FAIL = new CloudKitError(-1035,
            "upload big file last slice future get fail", CloudBizError.FAIL);

    public static final CloudKitError UPLOAD_BIG_FILE_GET_MD5_FAIL = new CloudKitError(-1036,
            "upload big file get file md5 fail, msg:%s", CloudBizError.FAIL);

    public static final CloudKitError UPLOAD_BIG_FILE_COMPLETE_FAIL = new CloudKitError(-1037,
            "upload big file complete rsp fail code:%s, msg:%s ", CloudBizError.FAIL);

    public static final CloudKitError UPLOAD_BIG_FILE_COMPLETE_NETWORK_ERROR = new CloudKitError(-1038,
            "upload big file complete rsp network error code:%s, msg:%s ", CloudBizError.NETWORK);

    public static final CloudKitError UPLOAD_BIG_FILE_COMPLETE_RSP_NULL = new CloudKitError(-1039,
            "upload big file complete rsp is null", CloudBizError.FAIL);

    public static final CloudKitError DOWNLOAD_BIG_FILE_ABORT_SLICE = new CloudKitError(-1040,
            "download big file abort upload slice file", CloudBizError.FAIL);

    public static final CloudKitError DOWNLOAD_BIG_FILE_CACHE_DIR_FAIL = new CloudKitError(-1041,
            "download small file mk cache dir fail, msg:%s ", CloudBizError.FAIL);

    public static final CloudKitError DOWNLOAD_BIG_FILE_GET_SIZE_FAIL = new CloudKitError(-1042,
            "download big file get file size fail", CloudBizError.FAIL);

    public static final CloudKitError DOWNLOAD_BIG_FILE_SLICE_FUTURE_FAIL = new CloudKitError(-1043,
            "upload big file slice future get fail", CloudBizError.FAIL);

    /**
     * Unlike the other DOWNLOAD_BIG_FILE templates, this one carries MANUAL_STOP, so
     * getBizErrorCode reports a stop rather than FAIL. createFormatErrorByStopType can replace
     * that code with LIMIT_STOP when the stop type is 2.
     */
    public static final CloudKitError DOWNLOAD_BIG_FILE_STOP_SLICE = new CloudKitError(-1044,
            "download big file stop upload slice file %s", CloudBizError.MANUAL_STOP);

    public static final CloudKitError DOWNLOAD_BIG_FILE_SLICE_RSP_FAIL = new CloudKitError(-1045,
            "download big slice file rsp fail code:%s, msg:%s ", CloudBizError.FAIL);

    public static final CloudKitError DOWNLOAD_BIG_FILE_SLICE_RSP_HEAD_ERROR = new CloudKitError(-1046,
            "download big slice file rsp head error ", CloudBizError.FAIL);

    public static final CloudKitError DOWNLOAD_BIG_FILE_CODE_RSP_FAIL = new CloudKitError(-1047,
            "download big file rsp fail code:%s, msg:%s ", CloudBizError.FAIL);

    public static final CloudKitError DOWNLOAD_BIG_FILE_SLICE_RSP_MD5_NULL = new CloudKitError(-1048,
            "download big file rsp md5 is null ", CloudBizError.FAIL);

    public static final CloudKitError DOWNLOAD_BIG_FILE_SLICE_RSP_BODY_NULL = new CloudKitError(-1049,
            "download big file rsp body is null ", CloudBizError.FAIL);

    public static final CloudKitError DOWNLOAD_BIG_FILE_SLICE_MD5_FAIL = new CloudKitError(-1050,
            "download big slice file fail md5 not match,%s ", CloudBizError.FAIL);

    public static final CloudKitError DOWNLOAD_BIG_FILE_SAVE_SLICE_FAIL = new CloudKitError(-1051,
            "download big slice file save fail, %s ", CloudBizError.FAIL);

    public static final CloudKitError DOWNLOAD_BIG_FILE_SAVE_SLICE_EXCEPTION = new CloudKitError(-1052,
            "download big slice file exception, %s ", CloudBizError.FAIL);

    public static final CloudKitError DOWNLOAD_BIG_FILE_SAVE_SLICE_NETWORK_ERROR = new CloudKitError(-1053,
            "download big slice file network error %s", CloudBizError.NETWORK);

    public static final CloudKitError DOWNLOAD_BIG_FILE_GET_MD5_NULL = new CloudKitError(-1054,
            "download big file rsp md5 is null ", CloudBizError.FAIL);

    public static final CloudKitError DOWNLOAD_BIG_FILE_NOT_MATCH_MD5 = new CloudKitError(-1055,
            "download big file not match md5 %s", CloudBizError.FAIL);

    /**
     * Has two slots, filled in order with the available storage and the maximum local space, under
     * the NO_LOCAL_SPACE business code. For example, "100" and "200" give
     * "...availableStorage:100, getMaxLocalSpace:200 ".
     */
    public static final CloudKitError DOWNLOAD_NOT_LOCAL_SPACE = new CloudKitError(-1056,
            "download file no local space, availableStorage:%s, getMaxLocalSpace:%s ", CloudBizError.NO_LOCAL_SPACE);

    /**
     * Has one slot for the wait-file limit, and shares the EXCEED_LIMIT business code with
     * UPLOAD_EXCEED_LIMIT just below; inner codes -1057 and -1058 tell the directions apart.
     */
    public static final CloudKitError DOWNLOAD_EXCEED_LIMIT = new CloudKitError(-1057,
            "download upload file count exceed limit, maxWaitFileCount:%s  ", CloudBizError.EXCEED_LIMIT);

    public static final CloudKitError UPLOAD_EXCEED_LIMIT = new CloudKitError(-1058,
            "upload download file count exceed limit, maxWaitFileCount:%s  ", CloudBizError.EXCEED_LIMIT);

    public static final CloudKitError UPLOAD_NO_CLOUD_SPACE = new CloudKitError(-1059,
            "upload no cloud space ", CloudBizError.FAIL);

    public static final CloudKitError DOWNLOAD_SMALL_FILE_NO_LOCAL_SPACE = new CloudKitError(-1060,
            "download small file mk cache file fail no local space", CloudBizError.NO_LOCAL_SPACE);

    public static final CloudKitError DOWNLOAD_BIG_FILE_NO_LOCAL_SPACE = new CloudKitError(-1061,
            "download small file mk cache file fail no local space", CloudBizError.NO_LOCAL_SPACE);

    public static final CloudKitError UPLOAD_NOT_FIND_LOCAL_FILE = new CloudKitError(-1062,
            "not find local file", CloudBizError.NO_FIND_LOCAL_FILE);

    public static final CloudKitError DOWNLOAD_BIG_FILE_CODE_RSP_NETWORK_ERROR = new CloudKitError(-1063,
            "download big file rsp fail code:%s, msg:%s ", CloudBizError.NETWORK);

    public static final CloudKitError UPLOAD_SMALL_FILE_NOT_MATCH_MD5 = new CloudKitError(-1064,
            "upload small file not match md5 , msg:%s", CloudBizError.FAIL);

    /**
     * Inner codes -1080 to -1083 pair manual and limit stops for upload and download. They use the
     * same MANUAL_STOP and LIMIT_STOP business codes that createFormatErrorByStopType chooses
     * between.
     */
    public static final CloudKitError STOP_UPLOAD_MANUAL = new CloudKitError(-1080, "stop upload file by manual",
            CloudBizError.MANUAL_STOP);

    public static final CloudKitError STOP_UPLOAD_LIMIT = new CloudKitError(-1081, "stop upload file by limit",
            CloudBizError.LIMIT_STOP);

    public static final CloudKitError STOP_DOWNLOAD_MANUAL = new CloudKitError(-1082, "stop download file by manual",
            CloudBizError.MANUAL_STOP);

    public static final CloudKitError STOP_DOWNLOAD_LIMIT = new CloudKitError(-1083, "stop download file by limit",
            CloudBizError.LIMIT_STOP);

    /**
     * Has the same INVALID_PARAM business code as ERROR_INPUT_PARAM at -1; the inner code -1084
     * marks the io path.
     */
    public static final CloudKitError IO_INPUT_PARAM = new CloudKitError(-1084, "io invalid input param error",
            CloudBizError.INVALID_PARAM);

    /**
     * 绑定服务失败
     */
    public static final CloudKitError IO_BINDER_SERVICE_ERROR = new CloudKitError(-1085, "io binder service error",
            CloudBizError.BIND_SERVICE);

    /**
     * 调用服务失败
     */
    public static final CloudKitError IO_CALL_SERVICE_ERROR = new CloudKitError(-1086, "io call service error",
            CloudBizError.CALL_SERVICE);

    /**
     * The REPEAT_FILE_TRANSFER business code is shared with -1098. This one covers repeated
     * successful transfers and the other covers repeated failed ones.
     */
    public static final CloudKitError IO_REPEAT_FILE_TRANSFER_SUCCESS_ERROR = new CloudKitError(-1087,
            "io repeat transfer file success exceed max count in one day", CloudBizError.REPEAT_FILE_TRANSFER);

    public static final CloudKitError IO_FILE_EXIST_RSP_ERROR = new CloudKitError(-1088,
            "io file exist rsp error code:%s, msg:%s", CloudBizError.FAIL);

    public static final CloudKitError IO_FILE_EXIST_RSP_NULL_ERROR = new CloudKitError(-1089,
            "io file exist rsp null error", CloudBizError.FAIL);

    public static final CloudKitError IO_FILE_APPLY_SPACE_RSP_ERROR = new CloudKitError(-1090,
            "io file apply space rsp error code:%s, msg:%s", CloudBizError.FAIL);

    public static final CloudKitError IO_FILE_APPLY_SPACE_DATA_NULL = new CloudKitError(-1091,
            "io file apply space data null error ", CloudBizError.FAIL);

    public static final CloudKitError IO_FILE_APPLY_SPACE_SPACEAPPLY_NULL = new CloudKitError(-1092,
            "io file apply space spaceApply null error ", CloudBizError.FAIL);

    /**
     * Filled through the single-argument createByFormat with the name of the empty parameter. For
     * example, "md5" gives "upload ignore space logic, but md5 is empty ".
     */
    public static final CloudKitError UPLOAD_CLOUD_IGNORE_SPACE_BUT_PARAMETER_EMPTY = new CloudKitError(-1093,
            "upload ignore space logic, but %s is empty ", CloudBizError.FAIL);

    /**
     * 绑定服务失败
     */
    public static final CloudKitError IO_APPLY_IPC_ERROR = new CloudKitError(-1094, "ipc applySpace error",
            CloudBizError.BIND_SERVICE);

    /**
     * 绑定服务失败
     */
    public static final CloudKitError IO_QUERY_IPC_ERROR = new CloudKitError(-1095, "ipc query io error",
            CloudBizError.BIND_SERVICE);

    /**
     * Has one slot for the exception detail under FAIL, whereas IO_QUERY_IPC_ERROR just above uses
     * BIND_SERVICE with no slot.
     */
    public static final CloudKitError IO_QUERY_EXCEPTION_ERROR = new CloudKitError(-1096, "ipc query exception error, %s",
            CloudBizError.FAIL);

    public static final CloudKitError IO_FILE_SIZE_ZERO = new CloudKitError(-1097, "local file size 0",
            CloudBizError.FAIL);

    public static final CloudKitError IO_REPEAT_FILE_TRANSFER_FAIL_ERROR = new CloudKitError(-1098,
            "io repeat transfer file fail exceed max count in one day", CloudBizError.REPEAT_FILE_TRANSFER);

    public static final CloudKitError DOWNLOAD_BIG_FILE_RSP_SLICE_SIZE_NULL = new CloudKitError(-1099,
            "getFileInfo failed isSmallFile false but sliceSize is 0", CloudBizError.FAIL);

    public static final CloudKitError UPLOAD_PARAMETER_EMPTY = new CloudKitError(-1100,
            "upload file but %s is empty", CloudBizError.FAIL);

    /**
     * Inner codes from -2000 cover switch and sync-state calls. SWITCH_NOT_SUPPORT_FAIL and
     * SWITCH_CLOUD_DISABLE_FAIL carry their own business codes, and the rest use FAIL.
     */
    public static final CloudKitError SWITCH_NOT_SUPPORT_FAIL = new CloudKitError(-2000,
            "switch not support, reason: %s", CloudBizError.SWITCH_NOT_SUPPORT);

    public static final CloudKitError SET_SWITCH_FAIL = new CloudKitError(-2001,
            "set switch fail", CloudBizError.FAIL);

    public static final CloudKitError SET_SECOND_SWITCH_PRAM_FAIL = new CloudKitError(-2002,
            "set second switch is empty", CloudBizError.FAIL);

    public static final CloudKitError SET_SECOND_SWITCH_NOT_SUPPORT_FAIL = new CloudKitError(-2003,
            "set second switch not support %s", CloudBizError.FAIL);

    public static final CloudKitError SET_SECOND_SWITCH_FAIL = new CloudKitError(-2004,
            "set second switch fail", CloudBizError.FAIL);

    public static final CloudKitError GET_SECOND_SWITCH_FAIL = new CloudKitError(-2005,
            "get second switch fail %s", CloudBizError.FAIL);

    public static final CloudKitError SWITCH_GET_VERSION_FAIL = new CloudKitError(-2006,
            "switch get cloud version fail msg:%s", CloudBizError.FAIL);

    public static final CloudKitError SWITCH_GET_SWITCH_FAIL = new CloudKitError(-2007,
            "get switch fail msg:%s", CloudBizError.FAIL);

    public static final CloudKitError SWITCH_RESPONSE_FAIL = new CloudKitError(-2008,
            "switch response fail code:%s, msg:%s", CloudBizError.FAIL);

    public static final CloudKitError SET_SYNC_STATE_FAIL = new CloudKitError(-2009,
            "set sync state fail", CloudBizError.FAIL);

    public static final CloudKitError GET_SYNC_STATE_FAIL = new CloudKitError(-2010,
            "get sync state fail %s", CloudBizError.FAIL);

    public static final CloudKitError SET_LAST_SYNC_TIME_FAIL = new CloudKitError(-2011,
            "set last sync time fail", CloudBizError.FAIL);

    public static final CloudKitError GET_LAST_SYNC_TIME_FAIL = new CloudKitError(-2012,
            "get last sync time %s", CloudBizError.FAIL);

    /**
     * The OLD_CLOUD_APP_DISABLE business code is used only here in this class, so callers can
     * detect this case by business code alone.
     */
    public static final CloudKitError SWITCH_CLOUD_DISABLE_FAIL = new CloudKitError(-2014,
            "switch not support, reason cloud app disable", CloudBizError.OLD_CLOUD_APP_DISABLE);

    public static final CloudKitError RESET_SYS_VERSION_FAIL = new CloudKitError(-2015,
            "reset sys version fail", CloudBizError.FAIL);

    public static final CloudKitError CLEAR_SYS_VERSION_INVALID_PARAM_FAIL = new CloudKitError(-2016,
            "clear sys version, wrong params", CloudBizError.FAIL);

    public static final CloudKitError CLEAR_SYS_VERSION_WAIT_FAIL = new CloudKitError(-2017,
            "clear sys version, wait error", CloudBizError.FAIL);

    public static final CloudKitError GET_SYNC_SWITCH_OPEN_DEVICE_LIST_ERROR = new CloudKitError(-2018,
            "get sync switch open device list error, code:%s, msg:%s", CloudBizError.FAIL);

    /**
     * Has two slots, code then message, so it needs the two-argument createByFormat.
     */
    public static final CloudKitError GOTO_CLOUD_DEVICE_LIST_ACTIVITY_ERROR = new CloudKitError(-2019,
            "go to cloud device list activity error, code:%s, msg:%s", CloudBizError.FAIL);

    /**
     * Inner codes -3001 to -3003 cover space and function-scope queries, -4001 covers offline
     * reporting and -9001 covers operation queries, all under FAIL.
     */
    public static final CloudKitError GET_SPACE_INFO_IS_NULL = new CloudKitError(-3001,
            "get space info is null", CloudBizError.FAIL);

    public static final CloudKitError GET_SPACE_INFO_ERROR = new CloudKitError(-3002,
            "get space info error code:%s , msg:%s", CloudBizError.FAIL);

    public static final CloudKitError GET_FUNCTION_SCOPE_ERROR = new CloudKitError(-3003,
            "get function scope code:%s , msg:%s", CloudBizError.FAIL);

    public static final CloudKitError REPORT_OFFLINE_ERROR = new CloudKitError(-4001,
            "report offline error code:%s , msg:%s", CloudBizError.FAIL);

    /**
     * 操作异常
     */
    public static final CloudKitError GET_OPERATION_ERROR = new CloudKitError(-9001,
            "get operation error code:%s , msg:%s", CloudBizError.FAIL);


    /**
     * These are the Bundle keys for the optional extras. The setter and the getter must use the
     * same key, and the value travels inside the parcelled Bundle.
     */
    private static final String KEY_DELAY_RETRY_TIME = "delayRetryTime";
    private static final String KEY_FREE_SPACE = "freeSpace";

    /**
     * 云业务错误码，含SDK内部校验错误
     */
    private final int bizErrorCode;
    /**
     * 云业务子错误码
     */
    private final int bizSubErrorCode;
    /**
     * 服务端错误码
     */
    private int subServerErrorCode;
    /**
     * SDK内部错误码
     */
    private final int innerErrorCode;
    /**
     * 具体错误信息的描述
     */
    private final String errorMsg;
    /**
     * Holds extras that only some errors have, such as retry delay and free space. It starts as an
     * empty Bundle, so the getters fall back to their defaults without null checks. Only the
     * six-argument constructor and the Parcel constructor replace it.
     */
    private Bundle paramBundle = new Bundle();

    /**
     * Constructor used by the templates. The business code comes from cloudBizError.getCode() and
     * both sub codes start at 0, so a null cloudBizError throws NullPointerException. For example,
     * (-1002, msg, NETWORK) gives inner code -1002 with the NETWORK code.
     */
    public CloudKitError(int innerErrorCode, String errorMsg, CloudBizError cloudBizError) {
        this(cloudBizError.getCode(), 0, errorMsg, innerErrorCode, 0);
    }

    /**
     * Shortcut used by createSuccess; it leaves subServerErrorCode at 0.
     */
    private CloudKitError(int bizErrorCode, int bizSubErrorCode, String errorMsg, int innerErrorCode) {
        this(bizErrorCode, bizSubErrorCode, errorMsg, innerErrorCode, 0);
    }

    /**
     * Main constructor. paramBundle keeps its field initializer, so every instance built here
     * starts with an empty Bundle and no delay or free-space extras, even when its codes were
     * copied from another error.
     */
    private CloudKitError(int bizErrorCode, int bizSubErrorCode, String errorMsg, int innerErrorCode,
                          int subServerErrorCode) {
        this.bizErrorCode = bizErrorCode;
        this.bizSubErrorCode = bizSubErrorCode;
        this.errorMsg = errorMsg;
        this.innerErrorCode = innerErrorCode;
        this.subServerErrorCode = subServerErrorCode;
    }

    /**
     * Stores the given Bundle object itself as paramBundle, so later setDelayRetryTime or
     * setFreeSpace calls write into that same object.
     */
    private CloudKitError(int bizErrorCode, int bizSubErrorCode, String errorMsg, int innerErrorCode,
                          int subServerErrorCode, Bundle paramBundle) {
        this.bizErrorCode = bizErrorCode;
        this.bizSubErrorCode = bizSubErrorCode;
        this.errorMsg = errorMsg;
        this.innerErrorCode = innerErrorCode;
        this.subServerErrorCode = subServerErrorCode;
        this.paramBundle = paramBundle;
    }

    /**
     * 生成带错误信息描述的成功结果
     *
     * @param errorMsg 错误信息描述
     * @return 成功结果
     */
    public static CloudKitError createSuccess(String errorMsg) {
        // A message does not turn this into a failure. isSuccess only compares the business code,
        // so this value counts as success whatever text it carries. The inner code and both sub
        // codes are 0.
        return new CloudKitError(CloudBizError.SUCCESS.getCode(), 0, errorMsg, 0);
    }

    public static CloudKitError createSuccess() {
        // Same as the overload above with an empty message. It returns a new object on each call,
        // unlike the shared NO_ERROR constant, whose message is "success".
        return new CloudKitError(CloudBizError.SUCCESS.getCode(), 0, "", 0);
    }

    /**
     * @param cloudKitError     错误
     * @param bizSubErrorCode   子错误码类型
     * @return 带子错误码的新错误
     */
    public static CloudKitError createStopError(CloudKitError cloudKitError, int bizSubErrorCode) {
        // Copies every code and the message from the given error and replaces only
        // bizSubErrorCode. The copy starts with a new empty Bundle, so a retry delay or free space
        // set on the source is not carried over. A null cloudKitError throws NullPointerException.
        return new CloudKitError(cloudKitError.getBizErrorCode(), bizSubErrorCode, cloudKitError.getErrorMsg(),
                cloudKitError.getInnerErrorCode(), cloudKitError.getSubServerErrorCode());
    }

    /**
     * Fills the template's slots with one argument, and a null param prints as "null". The result
     * keeps the business, inner and server codes, but it resets bizSubErrorCode to 0 and starts
     * with an empty Bundle.
     */
    public static CloudKitError createByFormat(CloudKitError cloudKitError, String param) {
        // A null template yields null, so callers must check the result before use.
        if (cloudKitError == null) {
            return null;
        }
        // A null or empty message returns the same instance unformatted, so if that instance is a
        // shared constant, the caller receives the constant itself.
        if (TextUtils.isEmpty(cloudKitError.getErrorMsg())) {
            return cloudKitError;
        }
        // A template with two %s slots throws MissingFormatArgumentException here, so such
        // templates need the two-argument overload.
        String errMsg = String.format(cloudKitError.getErrorMsg(), param);
        return new CloudKitError(cloudKitError.getBizErrorCode(), 0, errMsg, cloudKitError.getInnerErrorCode(),
                cloudKitError.getSubServerErrorCode());
    }

    /**
     * Follows the same null, empty-message and copy rules as the one-argument version. Arguments
     * beyond the slot count are ignored, so a one-slot template is also safe here. For example,
     * UPLOAD_BIG_FILE_INIT_FAIL with "401" and "denied" gives "upload big file init code:401,
     * msg:denied".
     */
    public static CloudKitError createByFormat(CloudKitError cloudKitError, String param1, String param2) {
        if (cloudKitError == null) {
            return null;
        }
        if (TextUtils.isEmpty(cloudKitError.getErrorMsg())) {
            return cloudKitError;
        }
        // Slots are filled left to right, so param1 goes into the first %s and param2 into the
        // second; swapping them swaps the labels in the text.
        String errMsg = String.format(cloudKitError.getErrorMsg(), param1, param2);
        return new CloudKitError(cloudKitError.getBizErrorCode(), 0, errMsg, cloudKitError.getInnerErrorCode(),
                cloudKitError.getSubServerErrorCode());
    }

    /**
     * Makes an independent copy of all four codes and the message, so the setters can be used
     * without changing a shared template. The Bundle is not copied and starts empty. A null error
     * throws NullPointerException.
     */
    public static CloudKitError createByTemplate(CloudKitError error) {
        return new CloudKitError(error.getBizErrorCode(), error.getBizSubErrorCode(), error.getErrorMsg(), error.getInnerErrorCode(), error.getSubServerErrorCode());
    }

    /**
     * 根据停止类型返回对应错误（2为限流停止，其余为手动停止），并把详细错误信息格式化到错误信息中
     *
     * @param err         模板错误
     * @param stopType    停止类型
     * @param bizSubType  子错误码类型
     * @param errorDetail 详细错误信息
     * @return 错误
     */
    public static CloudKitError createFormatErrorByStopType(CloudKitError err, int stopType,
                                                            int bizSubType, String errorDetail) {
        // Uses the same null and empty-message early returns as createByFormat. With an empty
        // message err comes back unchanged, so its business code is not switched to a stop code.
        if (err == null) {
            return null;
        }
        if (TextUtils.isEmpty(err.getErrorMsg())) {
            return err;
        }
        // Only one slot is filled, with errorDetail, so a template with two %s slots would throw
        // here.
        String errMsg = String.format(err.getErrorMsg(), errorDetail);
        CloudKitError cloudKitError;
        // Stop type 2 maps to LIMIT_STOP, and every other value, including 0 and negatives, maps
        // to MANUAL_STOP; the template's own business code is dropped. For example,
        // DOWNLOAD_BIG_FILE_STOP_SLICE with stopType 2 and detail "x" keeps inner code -1044 but
        // reports LIMIT_STOP.
        if (stopType == 2) {
            cloudKitError = new CloudKitError(CloudBizError.LIMIT_STOP.getCode(), bizSubType, errMsg,
                    err.getInnerErrorCode(), err.getSubServerErrorCode());
        } else {
            cloudKitError = new CloudKitError(CloudBizError.MANUAL_STOP.getCode(), bizSubType, errMsg,
                    err.getInnerErrorCode(), err.getSubServerErrorCode());
        }
        return cloudKitError;
    }

    public static CloudKitError createNotLoginError() {
        // Built directly rather than from a template, with the FAIL business code, inner code 0
        // and server code 100003. Callers therefore recognise it through getSubServerErrorCode.
        return new CloudKitError(CloudBizError.FAIL.getCode(), 0, "not login operate, please check and relogin",
                0, 100003);
    }

    /**
     * Writes the server's response code into the given error by mutating it, and both arguments
     * must be non-null. Pass a copy rather than a shared template, otherwise the code and delay
     * stick to the constant.
     */
    public static void setServerRspInfo(CloudKitError cloudKitError, CloudBaseResponse<?> baseResponse) {
        // Overwrites the server code unconditionally, so any previous value is lost.
        cloudKitError.setSubServerErrorCode(baseResponse.code);
        //错误码为429或100001时记录流控时间
        if (baseResponse.code == 429 || baseResponse.code == 100001) {
            // Any other code leaves an earlier delay in the Bundle untouched. For example, code
            // 429 with delayRetryTime 30 makes getDelayRetryTime return 30, while code 500 keeps
            // whatever was stored before, 0 by default.
            cloudKitError.setDelayRetryTime(baseResponse.delayRetryTime);
        }
    }

    public int getBizErrorCode() {
        return bizErrorCode;
    }

    /**
     * 获取云业务的子错误码
     *
     * @return 云业务的子错误码
     */
    public int getBizSubErrorCode() {
        return bizSubErrorCode;
    }

    /**
     * 从paramBundle中获取流控时间
     */
    public long getDelayRetryTime() {
        // Returns 0 when no delay was stored, which is the case for every factory result until
        // setDelayRetryTime or setServerRspInfo is called.
        return paramBundle.getLong(KEY_DELAY_RETRY_TIME, 0);
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * 从paramBundle中获取磁盘空间
     */
    public long getFreeSpace() {
        // Defaults to -1 rather than 0 when no free space was stored, so a stored 0 can be told
        // apart from an unset value.
        return paramBundle.getLong(KEY_FREE_SPACE, -1);
    }

    public int getInnerErrorCode() {
        return innerErrorCode;
    }

    /**
     * 获取服务端错误码
     */
    public int getSubServerErrorCode() {
        // Is 0 for every template and success value. It only becomes non-zero through
        // setServerRspInfo, setSubServerErrorCode, createNotLoginError, or a copy of an error that
        // already had one.
        return subServerErrorCode;
    }

    /**
     * 判断结果是否是成功
     *
     * @return 成功true，否则为false
     */
    public boolean isSuccess() {
        // Compares only bizErrorCode, so the inner and server codes and the message play no part.
        // A stop error such as STOP_UPLOAD_MANUAL therefore returns false.
        return bizErrorCode == CloudBizError.SUCCESS.getCode();
    }

    /**
     * 放入流控时间
     *
     * @param delayRetryTime 流控时间
     */
    public void setDelayRetryTime(long delayRetryTime) {
        // Lives in paramBundle, so it crosses process boundaries inside the Bundle that
        // writeToParcel writes last. Calling it twice keeps only the later value.
        paramBundle.putLong(KEY_DELAY_RETRY_TIME, delayRetryTime);
    }

    /**
     * 放入磁盘空间
     *
     * @param freeSpace 磁盘空间
     */
    public void setFreeSpace(long freeSpace) {
        // Follows the same storage rule as the retry delay, under its own key; getFreeSpace
        // returns -1 until this is called.
        paramBundle.putLong(KEY_FREE_SPACE, freeSpace);
    }

    public void setSubServerErrorCode(int subServerErrorCode) {
        // Unlike the other codes this one is not final, so it can change after construction, and
        // the new value is parcelled with the rest.
        this.subServerErrorCode = subServerErrorCode;
    }

    @Override
    public String toString() {
        // Leaves out paramBundle, so the retry delay and free space do not appear in text built
        // from this string.
        return " CloudKitError{" + "bizErrorCode=" + bizErrorCode + ", bizSubErrorCode=" + bizSubErrorCode
                + ", subServerErrorCode=" + subServerErrorCode + ", innerErrorCode=" + innerErrorCode
                + ", errorMsg='" + errorMsg + '\'' + '}';
    }

    @Override
    public int describeContents() {
        // Reports no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is bizErrorCode, bizSubErrorCode, subServerErrorCode, innerErrorCode,
        // errorMsg, paramBundle. The Parcel constructor reads in exactly this order, and changing
        // one side without the other would shift every value after the change.
        dest.writeInt(bizErrorCode);
        dest.writeInt(bizSubErrorCode);
        dest.writeInt(subServerErrorCode);
        dest.writeInt(innerErrorCode);
        dest.writeString(errorMsg);
        // Written last, so the numeric extras survive the trip to another process along with the
        // codes.
        dest.writeBundle(paramBundle);
    }

    /**
     * Mirrors writeToParcel. CREATOR reaches it, and it is also public for direct use.
     */
    public CloudKitError(Parcel in) {
        this.bizErrorCode = in.readInt();
        this.bizSubErrorCode = in.readInt();
        this.subServerErrorCode = in.readInt();
        this.innerErrorCode = in.readInt();
        this.errorMsg = in.readString();
        // Reads the Bundle with this class's loader, so the values inside it can be unparcelled in
        // the receiving process.
        this.paramBundle = in.readBundle(getClass().getClassLoader());
    }
}
