/*
 * Stores cloud metadata backup and recovery records as JSON files under the app's files directory,
 * using Gson with streaming readers and writers. saveBackupRequest2File writes a list of request
 * records as one JSON array. loadBackupResponseFromFile reads a response array one element at a
 * time and splits it into success records and converted error objects.
 * loadRecoveryResponseFromFile reads a whole list in one call. writeMetaDataBatchList builds one
 * JSON array across several calls by writing brackets and commas by hand around each Gson value.
 * Load and save paths log I/O failures and return an empty or unchanged result, while the write
 * helpers pass IOException to the caller.
 */
package com.heytap.cloudkit.libsync.metadata.helper;

import android.content.Context;
import android.text.TextUtils;

import com.jalrovik.account.CommonHelper;
import com.google.gson.GsonBuilder;
import com.jalrovik.cloudlog.CloudKitLogUtil;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudBackupResponseData;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudBackupResponseError;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudBackupResponseErrorRecord;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudBackupResponseRecord;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudMetaDataRecord;
import com.heytap.cloudkit.libsync.service.CloudDataType;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MetaDataFileHelper {
    private static final String TAG = "MetaDataFileHelper";

    /**
     * Raw text tokens that writeMetaDataBatchList writes around Gson output, so that one JSON
     * array can span separate file writes.
     */
    private static final String LEFT_BRACKET = "[";
    private static final String RIGHT_BRACKET = "]";
    private static final String COMMA = ",";
    private static final String LOG_TAG_BACKUP_FILE_EXCEPTION = "loadBackupResponseFromFile exception = ";

    /**
     * Only static members, so the class is never instantiated.
     */
    private MetaDataFileHelper() {

    }

    /**
     * Appends to both output lists and never clears them. Success records are copied at once, but
     * error records from every page are first gathered and then converted in one pass, so failures
     * keep their page order. Null pages and null or empty record lists are skipped. For example,
     * pages holding 2 and 3 error records add 5 CloudBackupResponseError entries.
     */
    private static void setBackupResponseList(List<CloudBackupResponseData> backupResponseDataList,
        List<CloudBackupResponseRecord> outputSuccessDataSource, List<CloudBackupResponseError> outputFailedDataSource) {
        List<CloudBackupResponseErrorRecord> errorRecordList = new ArrayList<>();
        for (CloudBackupResponseData backupResponseData : backupResponseDataList) {
            if (backupResponseData == null) {
                continue;
            }

            if (backupResponseData.getSuccessRecords() != null && !backupResponseData.getSuccessRecords().isEmpty()) {
                outputSuccessDataSource.addAll(backupResponseData.getSuccessRecords());
            }

            if (backupResponseData.getErrorRecords() != null && !backupResponseData.getErrorRecords().isEmpty()) {
                errorRecordList.addAll(backupResponseData.getErrorRecords());
            }
        }

        // Runs even when no errors were found; an empty list converts to nothing, so nothing is
        // added.
        outputFailedDataSource.addAll(convertToBizBackupResponseError(errorRecordList));
    }

    /**
     * Fills two lists owned by the caller from a file holding a JSON array of response pages. It
     * returns without change if any argument is null or the file cannot be opened.
     */
    public static void loadBackupResponseFromFile(List<CloudBackupResponseRecord> responseSuccess, List<CloudBackupResponseError> responseError,
        String backupResponseFileName) {
        if (responseSuccess == null || responseError == null || backupResponseFileName == null) {
            CloudKitLogUtil.info(TAG, "loadBackupResponseFromFile input param is null");
            return;
        }
        JsonReader jsonReader;

        try {
            jsonReader = new JsonReader(new FileReader(backupResponseFileName));
        } catch (FileNotFoundException e) {
            CloudKitLogUtil.info(TAG, LOG_TAG_BACKUP_FILE_EXCEPTION + e.toString());
            return;
        }

        Gson gson = new GsonBuilder().create();
        List<CloudBackupResponseData> backupResponseDataList = new ArrayList<>();
        try {
            jsonReader.beginArray();
            // The token is for a single element, not a list, because the array is streamed item by
            // item.
            Type responseDataListType = new TypeToken<CloudBackupResponseData>() {
            }.getType();

            // Each element is read straight from the stream, so the whole file is never parsed as
            // one list.
            while (jsonReader.hasNext()) {
                backupResponseDataList.add(gson.fromJson(jsonReader, responseDataListType));
            }
            // Not reached after a parse error; the reader is closed below in either case.
            jsonReader.endArray();
        } catch (JsonSyntaxException jsonSyntaxException) {
            // Elements parsed before a syntax or I/O error stay in backupResponseDataList and are
            // still sent on below, so a damaged file can yield a partial result.
            CloudKitLogUtil.info(TAG, LOG_TAG_BACKUP_FILE_EXCEPTION + jsonSyntaxException.toString());
        } catch (IOException ioException) {
            CloudKitLogUtil.info(TAG, LOG_TAG_BACKUP_FILE_EXCEPTION + ioException.toString());
        } finally {
            try {
                jsonReader.close();
            } catch (IOException closeException) {
                CloudKitLogUtil.info(TAG, LOG_TAG_BACKUP_FILE_EXCEPTION + closeException.toString());
            }
        }

        // An empty array, or a failure before the first element, leaves both output lists as they
        // were.
        if (backupResponseDataList.isEmpty()) {
            CloudKitLogUtil.info(TAG, "backup result data is empty");
            return;
        }
        CloudKitLogUtil.info(TAG, "backup result data size = " + backupResponseDataList.size());
        setBackupResponseList(backupResponseDataList, responseSuccess, responseError);
    }

    /**
     * Maps each server error record to a business error. A null input gives an empty list. The
     * error code is passed as text into the ERROR_SINGLE_BACKUP_RECORD format, together with the
     * message, and is also stored raw as the sub server code. For example, code 1001 becomes the
     * argument "1001" and sub code 1001.
     */
    public static List<CloudBackupResponseError> convertToBizBackupResponseError(List<CloudBackupResponseErrorRecord> responseErrors) {
        List<CloudBackupResponseError> bizResponseErrors = new ArrayList<>();
        if (responseErrors == null) {
            return bizResponseErrors;
        }

        for (CloudBackupResponseErrorRecord responseError : responseErrors) {
            CloudBackupResponseError backupResponseError = new CloudBackupResponseError();
            CloudKitError cloudKitError = CloudKitError.createByFormat(
                CloudKitError.ERROR_SINGLE_BACKUP_RECORD,
                String.valueOf(responseError.getErrorCode()),
                responseError.getErrorMsg());
            cloudKitError.setSubServerErrorCode(responseError.getErrorCode());
            backupResponseError.setCloudKitError(cloudKitError);
            backupResponseError.setSysRecordId(responseError.getSysRecordId());
            backupResponseError.setErrorOcloudIds(responseError.getErrorOcloudIds());
            backupResponseError.setSysRecordInfo(responseError.getSysRecordInfo());
            backupResponseError.setCustomRecordInfo(responseError.getCustomRecordInfo());
            bizResponseErrors.add(backupResponseError);
        }
        return bizResponseErrors;
    }

    /**
     * The context is only checked for null and plays no part in the path. The boolean result of
     * delete is ignored, so a missing file is a silent no-op.
     */
    public static void deleteFile(Context context, String dstFileName) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(dstFileName)) {
            return;
        }

        File file = new File(dstFileName);
        file.delete();
    }

    /**
     * An existing file is left as it is, with its content kept. Otherwise missing parent
     * directories are made and an empty file is created. A failure to create is logged, not
     * thrown, so later writes surface it themselves.
     */
    public static void createFileIfNotExist(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return;
        }

        File file = new File(fileName);
        if (!file.exists()) {
            File parentFile = file.getParentFile();
            if (parentFile != null && !parentFile.exists()) {
                parentFile.mkdirs(); // creates dirs
            }
            try {
                file.createNewFile();
            } catch (IOException e) {
                CloudKitLogUtil.error(TAG, "createFileIfNotExist e:" + e.getMessage());
            }
        }
    }

    /**
     * Uses the global CommonHelper.appContext rather than a passed context, so it must be set
     * before this is called. The key is not checked here, unlike in getBackupRequestFileName.
     */
    public static String getBackupResponseFilePath(String key) {
        String fileName = Constants.BACKUP_RESPONSE_FILE_NAME_PREFIX + key;
        File file = new File(CommonHelper.appContext.getFilesDir(), fileName);
        return file.getAbsolutePath();
    }

    /**
     * Resolves the path the same way as getBackupResponseFilePath, but with the recovery prefix.
     */
    public static String getRecoveryResponseFilePath(String key) {
        String fileName = Constants.RECOVERY_RESPONSE_FILE_NAME_PREFIX + key;
        File file = new File(CommonHelper.appContext.getFilesDir(), fileName);
        return file.getAbsolutePath();
    }

    /**
     * Returns the written file's absolute path on success. It returns an empty string on invalid
     * input, including an empty record list, or on an IOException.
     */
    public static String saveBackupRequest2File(Context context, String module, String zoneName,
        List<CloudMetaDataRecord> outputDataSource, CloudDataType cloudDataType) {
        if (context == null || TextUtils.isEmpty(module) || TextUtils.isEmpty(zoneName) || outputDataSource == null
            || outputDataSource.isEmpty() || cloudDataType == null) {
            return "";
        }

        // The key depends on data type, module and zone together, so each combination gets its own
        // request file.
        String key = Utils.getKey(cloudDataType, module, zoneName);
        String dstFileName = getBackupRequestFileName(context, key);
        // Deleting and then recreating the file ensures nothing from an earlier request survives.
        deleteFile(context, dstFileName);
        createFileIfNotExist(dstFileName);

        Gson gson = new GsonBuilder().create();
        Type backupRequestType = new TypeToken<CloudMetaDataRecord>() {
        }.getType();
        // FileWriter without append truncates the file. Try-with-resources closes the writer on
        // both the return and the error path.
        try (JsonWriter writer = new JsonWriter(new FileWriter(dstFileName))) {
            writer.beginArray();
            for (CloudMetaDataRecord request : outputDataSource) {
                gson.toJson(request, backupRequestType, writer);
            }
            writer.endArray();
            writer.flush();
            return dstFileName;
        } catch (IOException e) {
            CloudKitLogUtil.error(TAG, "saveBackupRequest2File e:" + e.getMessage());
            return "";
        }
    }

    public static String getBackupRequestFileName(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return "";
        }

        String fileName = Constants.BACKUP_REQUEST_FILE_NAME_PREFIX + key;
        File file = new File(context.getFilesDir(), fileName);
        return file.getAbsolutePath();
    }

    /**
     * Parses the whole file as one JSON list and appends it to responseData. A JSON null top value
     * gives a null list and adds nothing. Only IOException is caught and logged here.
     */
    public static void loadRecoveryResponseFromFile(List<CloudMetaDataRecord> responseData, String fileName) {
        if (responseData == null || fileName == null) {
            CloudKitLogUtil.info(TAG, "loadRecoveryResponseFromFile input param is null");
            return;
        }

        try (JsonReader reader = new JsonReader(new FileReader(fileName))) {
            Type recoveryResponseType = new TypeToken<List<CloudMetaDataRecord>>() {
            }.getType();
            Gson gson = new GsonBuilder().create();
            List<CloudMetaDataRecord> loadData = gson.fromJson(reader, recoveryResponseType);
            if (loadData != null) {
                responseData.addAll(loadData);
            }
        } catch (IOException e) {
            CloudKitLogUtil.error(TAG, "loadRecoveryResponseFromFile e:" + e.getMessage());
        }
    }

    /**
     * Writes data as a single JSON value. With append set, it goes after any existing content with
     * no separator.
     */
    public static void writeMetaData(String fileName, Object data, Type type, boolean append) throws IOException {
        if (data == null || type == null) {
            return;
        }
        createFileIfNotExist(fileName);
        writeObject(fileName, data, type, append);
    }

    /**
     * Builds one JSON array across calls. The first call writes "[" and honours append, so append
     * false starts a fresh file; later calls write ",". For example, calls for A (first), B, then
     * C (last) produce "[A,B,C]", and one call that is both first and last produces "[A]". If data
     * is itself a list, each chunk becomes a nested array.
     */
    public static void writeMetaDataBatchList(String fileName, Object data, Type type, boolean isFirst, boolean isLast, boolean append) throws
        IOException {
        if (data == null || type == null) {
            return;
        }
        createFileIfNotExist(fileName);
        if (isFirst) {
            writeString(fileName, LEFT_BRACKET, append);
        } else {
            writeString(fileName, COMMA, append);
        }
        // Must append, or it would overwrite the bracket or comma just written.
        writeObject(fileName, data, type, true);
        if (isLast) {
            writeString(fileName, RIGHT_BRACKET, true);
        }
    }

    /**
     * Opens a new writer for each call. With append false it replaces the file's content.
     */
    private static void writeObject(String fileName, Object data, Type type, boolean append) throws IOException {
        if (data == null || type == null) {
            return;
        }
        createFileIfNotExist(fileName);
        Gson gson = new GsonBuilder().create();
        try (JsonWriter writer = new JsonWriter(new FileWriter(fileName, append))) {
            gson.toJson(data, type, writer);
            writer.flush();
        }
    }

    /**
     * Writes the text raw, without JSON encoding, so the brackets and commas stay literal.
     */
    private static void writeString(String fileName, String string, boolean append) throws IOException {
        createFileIfNotExist(fileName);
        try (Writer writer = new FileWriter(fileName, append)) {
            writer.write(string);
            writer.flush();
        }
    }
}
