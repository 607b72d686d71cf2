/*
 * Builds tracking events for file transfers, cloud space results and limit checks and sends them
 * through the shared TrackManager instance. Most events are built with a name and a second
 * constructor argument of 0. They are filled either through addParam, which takes the value first
 * and the key second, or by putting entries straight into the builder's params map. Transfer start
 * and finish events share one set of file fields from addReportCloudIO, which adds string fields
 * only when they are non-empty. The stop event is built without a name, is marked as a log-type
 * track and names itself through an event parameter.
 */
package com.heytap.cloudkit.libsync.io.report;

import android.text.TextUtils;

import com.jalrovik.cloudtrack.TrackEvent;
import com.jalrovik.cloudtrack.TrackManager;
import com.heytap.cloudkit.libcommon.bean.io.CloudIOType;
import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libcommon.track.CloudTrackType;
import com.heytap.cloudkit.libsync.io.CloudIOFileListener;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.cloudkit.libsync.service.CloudIOFile;

public class CloudIOTrack {
    /**
     * Parameter keys used by the events below, passed as the second argument of addParam or as the
     * map key in params.put.
     */
    private static final String KEY_EVENT = "event";
    private static final String EVENT_TYPE = "development";
    private static final String KEY_MODULE = "module";
    private static final String KEY_ZONE = "zone";
    private static final String KEY_CONTAINER = "container";
    private static final String KEY_ERROR_CODE = "error_code";
    private static final String KEY_ERRTYPE = "errType";
    private static final String KEY_BIZERRTYPE = "bizErrType";
    private static final String KEY_SUB_ERROR_CODE = "sub_error_code";
    private static final String KEY_SERVER_ERROR_CODE = "server_error_code";
    private static final String KEY_ERROR_MSG = "error_msg";

    private static final String KEY_OPCODE = "opCode";
    private static final String KEY_REQUEST_ID = "requestId";
    /**
     * The value stored under this key is the listener's toString text, which tells listener
     * instances apart in the report.
     */
    private static final String KEY_CLOUDIOFILE_LISTENER = "cloudIOFileListener";

    private static final String KEY_RECORD_ID = "record_id";

    private static final String KEY_DATA_TYPE = "data_type";

    private static final String KEY_FILE_PATH = "file_path";

    private static final String KEY_CHECK_PAYLOAD = "check_payload";

    private static final String KEY_TYPE = "type";
    private static final String KEY_COUNT = "count";

    private static final String KEY_FILE_URI = "file_uri";
    private static final String KEY_MD5 = "md5";
    private static final String KEY_CLOUD_ID = "cloud_id";

    private static final String KEY_SHARE_INFO = "is_share";
    private static final String KEY_THUMB_INFO = "is_thumb"; //有缩略图内容

    private static final String KEY_FILE_SIZE = "file_size";

    private static final String SUB_DOWNLOAD_TYPE = "sub_download_type";

    private static final String KEY_IO_URL = "io_url";


    /**
     * Status values for the cloud_space event; the numeric type is sent, not the name.
     */
    public enum CloudSpaceResultType{
        NO_SPACE(0),
        SUCCESS(1),
        NETWORK_ERROR(2),
        FAIL(-1);
        public final int type;
        CloudSpaceResultType(int type) {
            this.type = type;
        }
    }

    /**
     * Adds the file fields shared by the start and finish events. Data type, file type and module
     * are always added; recordId, URI, path, md5, cloud id and check payload are added only when
     * non-empty.
     */
    private static void addReportCloudIO(TrackEvent.TrackEventBuilder builder, CloudIOFile cloudIOFile, CloudDataType dataType){
        if(!TextUtils.isEmpty(cloudIOFile.getRecordId())){
            builder.addParam(cloudIOFile.getRecordId(), KEY_RECORD_ID);
        }
        builder.addParam(dataType.getType(), KEY_DATA_TYPE);
        builder.addParam(cloudIOFile.getType(), KEY_TYPE);
        builder.addParam(cloudIOFile.getModule(),KEY_MODULE);
        if(!TextUtils.isEmpty(cloudIOFile.getFileUri())){
            builder.addParam(cloudIOFile.getFileUri(),KEY_FILE_URI);
        }
        if(!TextUtils.isEmpty(cloudIOFile.getFilePath())){
            builder.addParam(cloudIOFile.getFilePath(),KEY_FILE_PATH);
        }
        if(!TextUtils.isEmpty(cloudIOFile.getMd5())){
            builder.addParam(cloudIOFile.getMd5(),KEY_MD5);
        }
        if(!TextUtils.isEmpty(cloudIOFile.getCloudId())){
            builder.addParam(cloudIOFile.getCloudId(),KEY_CLOUD_ID);
        }
        if(!TextUtils.isEmpty(cloudIOFile.getCheckPayload())){
            builder.addParam(cloudIOFile.getCheckPayload(),KEY_CHECK_PAYLOAD);
        }
        //只关心是否存在
        if(!TextUtils.isEmpty(cloudIOFile.getCloudId())){
            builder.addParam(1, KEY_SHARE_INFO);
        }else {
            builder.addParam(0,KEY_SHARE_INFO);
        }
        if(!TextUtils.isEmpty(cloudIOFile.getCloudThumbInfo())){
            builder.addParam(1, KEY_THUMB_INFO);
        }else {
            builder.addParam(0,KEY_THUMB_INFO);
        }
        // A size of zero or less is left out instead of being reported.
        if(cloudIOFile.getFileSize() > 0){
            builder.addParam(cloudIOFile.getFileSize(), KEY_FILE_SIZE);
        }
        // Download events also carry the sub-download type and, when present, the transfer URL;
        // upload events never do.
        if(cloudIOFile.getType() == CloudIOType.DOWNLOAD.getType()){
            builder.addParam(cloudIOFile.getSubDownloadType(), SUB_DOWNLOAD_TYPE);
            if(!TextUtils.isEmpty(cloudIOFile.getIoUrl())){
                builder.addParam(cloudIOFile.getIoUrl(), KEY_IO_URL);
            }
        }
    }

    /**
     * Fills the params map directly without addParam. For example, NETWORK_ERROR is sent as status
     * 2.
     */
    public static void cloudSpaceResult(CloudIOFile cloudIOFile,CloudSpaceResultType resultType,int serverErrorCode,String errorMsg){
        TrackEvent.TrackEventBuilder builder = new TrackEvent.TrackEventBuilder("cloud_space", 0);
        builder.params.put(KEY_MODULE, cloudIOFile.getModule());
        builder.params.put(KEY_SERVER_ERROR_CODE, serverErrorCode);
        builder.params.put(KEY_ERROR_MSG, errorMsg);
        builder.params.put("status", resultType.type);
        TrackManager.Holder.INSTANCE.track(new TrackEvent(builder));
    }

    /**
     * The error must be non-null because its codes are read unconditionally. The message comes
     * from the file, not from the error. The shared file fields are added before the request id
     * and listener, the reverse of the start event.
     */
    public static void serviceFinishTransferFile(String requestId, CloudIOFile file, CloudDataType dataType, CloudKitError error, CloudIOFileListener listener) {
        TrackEvent.TrackEventBuilder builder = new TrackEvent.TrackEventBuilder("service_finish_transferfile", 0);
        addReportCloudIO(builder, file,dataType);
        if (!TextUtils.isEmpty(requestId)) {
            builder.addParam(requestId, KEY_REQUEST_ID);
        }
        if (listener != null) {
            builder.addParam(listener.toString(), KEY_CLOUDIOFILE_LISTENER);
        }
        builder.addParam(error.getInnerErrorCode(), KEY_ERROR_CODE);
        builder.addParam(error.getBizSubErrorCode(), KEY_SUB_ERROR_CODE);
        builder.addParam(error.getSubServerErrorCode(), KEY_SERVER_ERROR_CODE);
        builder.addParam(file.getErrorMsg(), KEY_ERROR_MSG);
        TrackManager.Holder.INSTANCE.track(new TrackEvent(builder));
    }

    /**
     * The opcode is 5010 for uploads and 5020 for every other type, including downloads.
     * finalError and finalSubError are recorded unchanged under errType and bizErrType.
     */
    public static void stopReport(CloudIOFile file, int finalError, int finalSubError) {
        int type = file.getType();
        final TrackEvent.TrackEventBuilder builder = new TrackEvent.TrackEventBuilder();
        builder.trackType = CloudTrackType.LOG;

        builder.params
                .put(KEY_EVENT, "ioStop");
        builder.params.put(KEY_CONTAINER, file.getModule());
        builder.params.put(KEY_ZONE, file.getZone());
        builder.params.put(KEY_OPCODE,
                type
                        == CloudIOType.UPLOAD
                        .getType() ? 5010 : 5020);
        builder.params.put(KEY_ERRTYPE, finalError);
        builder.params.put(KEY_BIZERRTYPE, finalSubError);
        TrackManager.Holder.INSTANCE.track(new TrackEvent(builder));
    }

    /**
     * Records the same identifying fields as the finish event, without the error codes, so the two
     * events can be matched by request id and listener.
     */
    public static void serviceStartTransferFile(String requestId, CloudIOFile file, CloudDataType dataType,CloudIOFileListener listener) {
        TrackEvent.TrackEventBuilder builder = new TrackEvent.TrackEventBuilder("service_start_transferfile", 0);
        if (!TextUtils.isEmpty(requestId)) {
            builder.addParam(requestId, KEY_REQUEST_ID);
        }
        if (listener != null) {
            builder.addParam(listener.toString(), KEY_CLOUDIOFILE_LISTENER);
        }
        addReportCloudIO(builder, file,dataType);
        TrackManager.Holder.INSTANCE.track(new TrackEvent(builder));
    }

    /**
     * Carries only the current count, with no file details.
     */
    public static void fileDownloadFileCountExceed(int currentCount){
        TrackEvent.TrackEventBuilder builder = new TrackEvent.TrackEventBuilder("file_download_count_exceed", 0);
        builder.params.put(KEY_COUNT, currentCount);
        TrackManager.Holder.INSTANCE.track(new TrackEvent(builder));
    }

    /**
     * Carries only the current slice record count.
     */
    public static void fileSliceRecordCountExceed(int currentCount){
        TrackEvent.TrackEventBuilder builder = new TrackEvent.TrackEventBuilder("file_slice_record_count_exceed", 0);
        builder.params.put(KEY_COUNT, currentCount);
        TrackManager.Holder.INSTANCE.track(new TrackEvent(builder));
    }


    /**
     * Carries only the current task count.
     */
    public static void fileTaskCountExceed(int currentCount){
        TrackEvent.TrackEventBuilder builder = new TrackEvent.TrackEventBuilder("file_task_count_exceed", 0);
        builder.params.put(KEY_COUNT, currentCount);
        TrackManager.Holder.INSTANCE.track(new TrackEvent(builder));
    }

    /**
     * Records just the module and file size of the file that was found to exist.
     */
    public static void fileExist(CloudIOFile cloudIOFile){
        TrackEvent.TrackEventBuilder builder = new TrackEvent.TrackEventBuilder("file_exist", 0);
        builder.params.put(KEY_MODULE, cloudIOFile.getModule());
        builder.params.put(KEY_FILE_SIZE, cloudIOFile.getFileSize());
        TrackManager.Holder.INSTANCE.track(new TrackEvent(builder));
    }

    /**
     * Adds the transfer type to the module and size, so expired uploads and downloads can be told
     * apart.
     */
    public static void fileTimeExpire(CloudIOFile cloudIOFile){
        TrackEvent.TrackEventBuilder builder = new TrackEvent.TrackEventBuilder("file_time_expire", 0);
        builder.params.put(KEY_MODULE, cloudIOFile.getModule());
        builder.params.put(KEY_TYPE, cloudIOFile.getType());
        builder.params.put(KEY_FILE_SIZE, cloudIOFile.getFileSize());
        TrackManager.Holder.INSTANCE.track(new TrackEvent(builder));
    }

    /**
     * Sends the raw cost and transferred size; no speed is computed here.
     */
    public static void fileTransferSpeed(CloudIOFile cloudIOFile,
                                         CloudDataType type,
                                         int netType,
                                         long cost,
                                         long transferSize){
        TrackEvent.TrackEventBuilder builder = new TrackEvent.TrackEventBuilder("file_transfer_speed", 0);
        builder.params.put(KEY_MODULE, cloudIOFile.getModule());
        builder.params.put(KEY_TYPE, cloudIOFile.getType());
        builder.params.put(KEY_DATA_TYPE, type.getType());
        builder.params.put("net_type", netType);
        builder.params.put("cost", cost);
        builder.params.put("transfer_size", transferSize);
        TrackManager.Holder.INSTANCE.track(new TrackEvent(builder));
    }

    /**
     * Uses the one-argument builder constructor, unlike the other named events. Server-side values
     * come from the file (its server md5 and file size) and are placed beside the client's
     * computed md5 and size for comparison.
     */
    public static void downloadFileInValidMd5(CloudIOFile cloudIOFile,String clientMd5,long clientFileSize){
        TrackEvent.TrackEventBuilder builder = new TrackEvent.TrackEventBuilder("download_file_illegal_md5");
        builder.params.put(KEY_MODULE, cloudIOFile.getModule());
        builder.params.put("server_md5", cloudIOFile.getServerMd5());
        builder.params.put("client_md5", clientMd5);
        builder.params.put("client_file_size", clientFileSize);
        builder.params.put("server_size", cloudIOFile.getFileSize());
        builder.params.put("cloudId", cloudIOFile.getCloudId());
        TrackManager.Holder.INSTANCE.track(new TrackEvent(builder));
    }
}
