/*
 * Downloads one slice of a range-capable URL download. Its overrides supply an empty header map
 * and build the Retrofit call from the file's ioUrl. They count HTTP 200 and 206 as success and
 * report every slice as passing without an MD5 check.
 */
package com.heytap.cloudkit.libsync.io.transfer.download;

import com.jalrovik.cloudslice.CloudSliceFile;
import com.jalrovik.service.CloudServiceFactory;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;
import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libsync.io.transfer.bean.CloudParseSliceMd5Result;
import com.heytap.cloudkit.libsync.io.transfer.bean.CloudSliceFileListener;
import com.heytap.cloudkit.libsync.io.transfer.bean.TransferContext;
import com.heytap.cloudkit.libsync.io.transfer.upload.bean.CloudSliceFileResult;
import com.heytap.cloudkit.libsync.netrequest.CloudHostService;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.cloudkit.libsync.service.CloudIOFile;

import java.util.HashMap;
import java.util.Map;

/**
 * Built by CloudUrlRangeDownloadTask.createCloudSliceCallable, one instance per CloudSliceFile.
 */
class CloudUrlSliceDownloadTask extends CloudBaseSliceFileDownloadTask {
    public CloudUrlSliceDownloadTask(TransferContext transferContext, CloudSliceFile cloudSliceFile,
                                     CloudIOFile cloudIOFile, CloudDataType cloudDataType, CloudSliceFileListener cancelListener) {
        super(transferContext, cloudSliceFile, cloudIOFile, cloudDataType, cancelListener);
    }

    @Override
    public Map<String, String> getHeaders(CloudIOFile cloudIOFile) {
        // Returns a new empty map on each call; this class adds no headers itself.
        return new HashMap<>();
    }

    @Override
    public Call<ResponseBody> createDownloadSliceCall(CloudIOFile cloudIOFile, Map<String, String> headerMap) {
        // The request matches the single-request task: the file's ioUrl on the CloudHostService
        // the factory returns. The cast throws if another type comes back.
        return ((CloudHostService) CloudServiceFactory.getServiceForFile(cloudIOFile)).downloadFileForUrl(cloudIOFile.getIoUrl(), headerMap);
    }

    @Override
    public boolean isDownloadSliceRspSuccess(int httpCode) {
        // 206 is the partial-content answer to a range request
        return httpCode == 200 || httpCode == 206;
    }

    @Override
    public CloudParseSliceMd5Result parseSliceMd5(Response<ResponseBody> response, CloudIOFile cloudIOFile, String localFilePath) {
        // URL downloads carry no per-slice MD5, so slices are never checked
        CloudSliceFileResult cloudSliceFileResult = new CloudSliceFileResult(CloudKitError.NO_ERROR);
        // The false flag and empty digest go with NO_ERROR, whatever the response holds.
        return new CloudParseSliceMd5Result(cloudSliceFileResult, false, "");
    }
}
