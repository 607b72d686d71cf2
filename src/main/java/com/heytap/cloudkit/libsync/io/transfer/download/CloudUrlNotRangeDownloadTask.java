/*
 * Downloads a URL-addressed file in one request with no range support. Its overrides of
 * CloudBaseNotRangeDownloadTask supply an empty header map and build a Retrofit call for the
 * file's ioUrl on the service CloudServiceFactory returns for the file. They also report whether
 * the finished file should be checked against the server MD5.
 */
package com.heytap.cloudkit.libsync.io.transfer.download;

import android.content.Context;
import android.text.TextUtils;

import com.jalrovik.service.CloudServiceFactory;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;
import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libsync.io.CloudIOLogger;
import com.heytap.cloudkit.libsync.io.transfer.CloudIOTransferListener;
import com.heytap.cloudkit.libsync.io.transfer.bean.CloudParseFileMd5Result;
import com.heytap.cloudkit.libsync.io.transfer.bean.TransferContext;
import com.heytap.cloudkit.libsync.netrequest.CloudHostService;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.cloudkit.libsync.service.CloudIOFile;

import java.util.HashMap;
import java.util.Map;

public class CloudUrlNotRangeDownloadTask extends CloudBaseNotRangeDownloadTask {
    private static final String TAG = "CloudUrlNotRangeDownloadTask";

    /**
     * Two constructors: this one takes an Android Context, the other an existing TransferContext,
     * which is the form CloudUrlDownloadTask uses.
     */
    public CloudUrlNotRangeDownloadTask(Context context, CloudIOFile cloudIOFile, CloudDataType cloudDataType, CloudIOTransferListener cloudIOTransferListener) {
        super(context, cloudIOFile, cloudDataType, cloudIOTransferListener);
    }

    public CloudUrlNotRangeDownloadTask(TransferContext transferContext, CloudIOFile cloudIOFile, CloudDataType cloudDataType, CloudIOTransferListener cloudIOTransferListener) {
        super(transferContext, cloudIOFile, cloudDataType, cloudIOTransferListener);
    }

    @Override
    public Map<String, String> getHeaders(CloudIOFile cloudIOFile) {
        // A fresh empty map on each call, so this class adds no headers of its own.
        return new HashMap<>();
    }

    @Override
    public Call<ResponseBody> createDownloadSliceCall(CloudIOFile cloudIOFile, Map<String, String> headerMap) {
        // The cast expects the factory to return a CloudHostService for this file; any other type
        // throws ClassCastException.
        return ((CloudHostService) CloudServiceFactory.getServiceForFile(cloudIOFile)).downloadFileForUrl(cloudIOFile.getIoUrl(), headerMap);
    }

    @Override
    public CloudParseFileMd5Result parseFileMd5(Response<ResponseBody> response, CloudIOFile cloudIOFile) {
        // The file MD5 is only verified when the server supplied one
        boolean needCheckFileMd5 = !TextUtils.isEmpty(cloudIOFile.getServerMd5());
        CloudIOLogger.i(TAG, "parseFileMd5 needCheckFileMd5:" + needCheckFileMd5);
        // Reports no error in either case. A null or empty server MD5 gives needCheckFileMd5
        // false, and that same value is passed along as the expected digest.
        return new CloudParseFileMd5Result(CloudKitError.NO_ERROR, needCheckFileMd5, cloudIOFile.getServerMd5());
    }
}
