/*
 * Streams a JSON array of metadata records from an input file in fixed-size batches for backup
 * upload, writes each batch's server response to an output file, and reports the result through a
 * remote callback. init sets the batch size and output path and deletes any earlier output.
 * obtainBatchUploadList opens the JsonReader on its first call and marks that batch as first, then
 * prepareUploadBatchData reads up to the batch size of records. saveBatchResponseData asks the
 * same reader whether elements remain, to tell whether the batch is the last, and writes the
 * response. The reader, the first-batch flag and the output path are state shared across these
 * calls, so saveBatchResponseData needs obtainBatchUploadList to have run first.
 */
package com.heytap.cloudkit.libsync.metadata.adapter;

import android.os.RemoteException;
import android.text.TextUtils;

import com.jalrovik.account.CommonHelper;
import com.google.gson.GsonBuilder;
import com.jalrovik.cloudlog.CloudKitLogUtil;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libsync.metadata.helper.MetaDataFileHelper;
import com.heytap.cloudkit.libsync.metadata.helper.Utils;
import com.heytap.cloudkit.libsync.metadata.track.CloudMetaDataTrack;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudBackupResponseData;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudMetaDataRecord;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.cloudkit.libsync.service.ICloudBackupMetaDataInterface;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

public class CloudMetaDataBackupIpcAdapter implements ICloudMetaDataBackupAction {
    private static final String TAG = "CloudMetaDataBackupIpcAdapter";

    private final String mModule;
    private final String mZone;
    private final String mRequestSource;
    private final CloudDataType mCloudDataType;
    private final int mRecordTypeVersion;
    private final String mInputDataSource;
    private final ICloudBackupMetaDataInterface mBackupCallback;
    /**
     * Response file path, built in init from the data type, module and zone; it is handed to the
     * success callback and to tracking in afterSuccess.
     */
    private String mOutputDataSource;
    /**
     * Maximum records per batch; with 0 or less the read loop takes nothing, so the first batch
     * reports empty content even for a non-empty file.
     */
    private int mBatchUploadCount;
    /**
     * Null until the first batch; it stays open between batches so each call resumes where the
     * previous one stopped.
     */
    private JsonReader mJsonReader;
    /**
     * True only for the batch read right after the reader is opened; it decides whether beginArray
     * is called and is passed to the response writer.
     */
    private boolean mIsFirstBatch;

    public CloudMetaDataBackupIpcAdapter(String module, String zone, String requestSource, CloudDataType cloudDataType,
                                         int recordTypeVersion, String inputDataSource,
                                         ICloudBackupMetaDataInterface backupCallback) {
        this.mModule = module;
        this.mZone = zone;
        this.mRequestSource = requestSource;
        this.mCloudDataType = cloudDataType;
        this.mRecordTypeVersion = recordTypeVersion;
        this.mInputDataSource = inputDataSource;
        this.mBackupCallback = backupCallback;
    }

    @Override
    public void init(int batchUploadCount) {
        this.mBatchUploadCount = batchUploadCount;
        this.mJsonReader = null;
        this.mIsFirstBatch = false;
        this.mOutputDataSource = MetaDataFileHelper.getBackupResponseFilePath(Utils.getKey(mCloudDataType , mModule, mZone));
        // Removes any response file left from an earlier run before new batches are written to
        // that path.
        MetaDataFileHelper.deleteFile(CommonHelper.appContext, mOutputDataSource);
    }

    @Override
    public CloudKitError checkInputDataSource() {
        /* 数据为空 */
        if (TextUtils.isEmpty(this.mInputDataSource)) {
            return CloudKitError.ERROR_BACKUP_FILE_URI_EMPTY;
        }
        final File inputDataSourceFile = new File(this.mInputDataSource);
        /* 文件不存在 */
        if (!inputDataSourceFile.exists()) {
            return CloudKitError.ERROR_BACKUP_FILE_NOT_EXIST;
        }
        /* 文件为目录 */
        if (inputDataSourceFile.isDirectory()) {
            return CloudKitError.ERROR_BACKUP_FILE_IS_DIRECTORY;
        }
        /* 文件内容为空 */
        if (inputDataSourceFile.length() == 0L) {
            return CloudKitError.ERROR_BACKUP_FILE_CONTENT_EMPTY;
        }

        return CloudKitError.NO_ERROR;
    }

    @Override
    public CloudKitError obtainBatchUploadList(List<CloudMetaDataRecord> batchUploadList) {
        /* 清空组装列表 */
        batchUploadList.clear();
        /* json reader在上传第一个批次时进行创建 */
        if (this.mJsonReader == null) {
            try {
                this.mJsonReader = new JsonReader(new FileReader(this.mInputDataSource));
                this.mIsFirstBatch = true;
            } catch (FileNotFoundException exception) {
                exception.printStackTrace();
                CloudKitLogUtil.debug(TAG, "json reader exception = " + exception.toString());

                return CloudKitError.createByFormat(CloudKitError.ERROR_BACKUP_FILE_NOT_FOUND_OR_INACCESSIBLE, exception.toString());
            }
        } else {
            // Later calls reuse the open reader, so the flag drops to false and the opening
            // bracket is not consumed again.
            this.mIsFirstBatch = false;
        }

        return prepareUploadBatchData(batchUploadList);
    }

    @Override
    public CloudKitError saveBatchResponseData(CloudBackupResponseData batchResponse) {
        /* 判断是否是最后一批数据 */
        boolean isLastBatch = false;
        try {
            // hasNext is false once the preceding read has used up the array, so this response is
            // written as the last one; if hasNext throws, the batch is treated as not last.
            isLastBatch = !this.mJsonReader.hasNext();
        } catch (IOException exception) {
            exception.printStackTrace();
        }

        return finishBatchUpload(batchResponse, isLastBatch);
    }

    @Override
    public void onSuccess() {
        // A RemoteException from the callback is logged and not rethrown.
        if (this.mBackupCallback != null) {
            try {
                this.mBackupCallback.onSuccess(this.mModule, this.mZone, this.mOutputDataSource, this.mCloudDataType);
            } catch (RemoteException re) {
                CloudKitLogUtil.error(TAG, "onBackupSuccess RemoteException:" + re.getMessage());
            }
        }
    }

    @Override
    public void onError(CloudKitError error) {
        // The reader is closed first, so the input file is released even when the error or the
        // callback is null and no callback is made.
        closeJsonReader();
        if (error != null && this.mBackupCallback != null) {
            try {
                this.mBackupCallback.onError(this.mModule, this.mZone, error, this.mCloudDataType);
            } catch (RemoteException re) {
                CloudKitLogUtil.error(TAG, "onBackupError RemoteException:" + re.getMessage());
            }
        }
    }

    @Override
    public void prepareNextBackup() {
        /* 无需处理 */
    }

    @Override
    public void afterSuccess(String traceId) {
        CloudMetaDataTrack.startBackupMetaDataImpl(this.mModule, traceId, this.mRequestSource,
                this.mCloudDataType.getType(), this.mOutputDataSource);
    }

    /**
     * A null response returns an error before the output file is created or written.
     */
    private CloudKitError finishBatchUpload(CloudBackupResponseData batchResponse, boolean isLastBatch) {
        if (batchResponse == null) {
            return CloudKitError.ERROR_BACKUP_RESPONSE_DATA_NULL;
        }
        CloudKitLogUtil.debug(TAG, "finishBatchUpload, module = " + this.mModule + ", zone = " + this.mZone
                        + ", isFirstBatch = " + this.mIsFirstBatch + ", isLastBatch = " + isLastBatch);
        CloudKitLogUtil.debug(TAG, "finishBatchUpload CloudBackupResponseData content = " + batchResponse);
        CloudKitLogUtil.debug(TAG, "finishBatchUpload backup response filepath = " + this.mOutputDataSource);
        MetaDataFileHelper.createFileIfNotExist(this.mOutputDataSource);
        // The TypeToken gives the writer the runtime type of the response object to serialize.
        final Type bizBackupResponseType = new TypeToken<CloudBackupResponseData>() { }.getType();
        try {
            MetaDataFileHelper.writeMetaDataBatchList(this.mOutputDataSource, batchResponse, bizBackupResponseType, this.mIsFirstBatch, isLastBatch, true);
        } catch (IOException exception) {
            exception.printStackTrace();
            CloudKitLogUtil.debug(TAG, "finishBatchUpload exception = " + exception.toString());

            return CloudKitError.createByFormat(CloudKitError.ERROR_BACKUP_RESPONSE_FILE_IO_EXCEPTION, exception.toString());
        }

        return CloudKitError.NO_ERROR;
    }

    /**
     * Example with batch size 3 and an array of 7 records: the first call consumes the opening
     * bracket and reads 3, the second reads 3, the third reads 1 and sees hasNext false, but its
     * list is not empty, so the array is left open; only a further call that reads nothing ends
     * the array and closes the reader.
     */
    private CloudKitError prepareUploadBatchData(List<CloudMetaDataRecord> batchUploadMetaDataList) {
        CloudKitError result = CloudKitError.NO_ERROR;
        if (!batchUploadMetaDataList.isEmpty()) {
            batchUploadMetaDataList.clear();
        }
        CloudKitLogUtil.debug(TAG, "prepareUploadBatchData isFirstBatch = " + this.mIsFirstBatch);
        Gson gson = new GsonBuilder().create();
        try {
            /* json文件, 第一批数据, 开启json array */
            if (this.mIsFirstBatch) {
                // Only the first batch may consume the opening bracket, because later calls start
                // with the reader already inside the array.
                this.mJsonReader.beginArray();
            }
            final Type resultType = new TypeToken<CloudMetaDataRecord>() { }.getType();

            int batchCount = 0;
            // Stops at the batch size or at the end of the array, whichever comes first.
            while (this.mJsonReader.hasNext() && batchCount < this.mBatchUploadCount) {
                final CloudMetaDataRecord batchMetaData = (CloudMetaDataRecord) gson.fromJson(this.mJsonReader,  resultType);
                batchUploadMetaDataList.add(batchMetaData);
                batchCount += 1;
            }
            /* 第一批次, 内容为空 */
            if (this.mIsFirstBatch && batchUploadMetaDataList.isEmpty()) {
                // For an empty array this error is set, and the check below still ends the array
                // and closes the reader because both of its conditions hold.
                result = CloudKitError.ERROR_BACKUP_FILE_CONTENT_EMPTY;
            }
            /* 数据内容为空, 即批量上传最后一批, 需要结束json array */
            if (!this.mJsonReader.hasNext() && batchUploadMetaDataList.isEmpty()) {
                this.mJsonReader.endArray();
                this.mJsonReader.close();
            }
        } catch (JsonSyntaxException exception) {
            exception.printStackTrace();
            CloudKitLogUtil.debug(TAG, "prepareUploadBatchData exception = " + exception.toString());
            closeJsonReader();

            result = CloudKitError.createByFormat(CloudKitError.ERROR_BACKUP_FILE_CONTENT_PARSE, exception.toString());
        } catch (IOException exception) {
            exception.printStackTrace();
            CloudKitLogUtil.debug(TAG, "prepareUploadBatchData exception = " + exception.toString());
            closeJsonReader();

            result = CloudKitError.createByFormat(CloudKitError.ERROR_BACKUP_FILE_IO_EXCEPTION, exception.toString());
        }

        return result;
    }

    /**
     * Close failures are only printed, so this can be called during error handling without
     * throwing.
     */
    private void closeJsonReader() {
        if (this.mJsonReader != null) {
            try {
                this.mJsonReader.close();
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
    }
}
