/*
 * Coordinates uploads of local files to cloud storage through one process-wide instance. init
 * checks the options and sets up logging and device info. On its first call it starts a background
 * handler thread. On every call it loads the bucket, upload host, public key and manufacturer, and
 * configures the shared HTTP client with timeouts and an error-reporting network interceptor.
 * addUploadFile checks initialisation and upload config, asking the server for the upload host
 * first when the config is incomplete. For each option it then builds a small-file or resumable
 * request, records it in the shared request list and posts it to the handler. Requests report back
 * through one completion callback that forwards to the option's own callback and drops the request
 * from the list, while the pause and cancel methods act on that list under its lock.
 */
package com.heytap.cloud.sdk.cloudstorage.common;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.heytap.cloud.sdk.cloudstorage.http.CloudNetonClient;
import com.heytap.cloud.sdk.cloudstorage.http.FileSyncModel;
import com.heytap.cloud.sdk.cloudstorage.http.HostProvider;
import com.heytap.cloud.sdk.cloudstorage.http.ResponseInfo;
import com.heytap.cloud.sdk.cloudstorage.internal.BaseUploadRequest;
import com.heytap.cloud.sdk.cloudstorage.internal.Configuration;
import com.heytap.cloud.sdk.cloudstorage.internal.IQueryHandler;
import com.heytap.cloud.sdk.cloudstorage.internal.IRecorder;
import com.heytap.cloud.sdk.cloudstorage.internal.ResumeAliFileUploadRequest;
import com.heytap.cloud.sdk.cloudstorage.internal.ServerConfigManager;
import com.heytap.cloud.sdk.cloudstorage.internal.SmallFileUploadRequest;
import com.heytap.cloud.sdk.cloudstorage.utils.CloudDeviceInfo;
import com.heytap.cloud.sdk.cloudstorage.utils.CloudStorageLogUtil;
import com.heytap.cloud.sdk.cloudstorage.utils.SharedPrefUtils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * EN:Cloud file manager
 * CN:文件云同步管理类
 **/
public class OCloudSyncManager {
    /**
     * Event id used by the interceptor when reporting failed responses and socket teardown
     * problems through the statistics dispatcher.
     */
    public static final String EVENT_ID_UPLOAD_ERROR = "cloud_sdk_upload_error";
    public static final String KEY_ERROR_MSG = "key_error_msg";
    private static final String TAG = "OCloudSyncManager";
    private static OCloudSyncManager sFileManager;
    /**
     * Live upload requests, used both to reject a second upload of the same path and to find
     * requests for pause or cancel. Every access is synchronized on this list, and entries leave
     * it only through the completion callback.
     */
    private final ArrayList<BaseUploadRequest> mFileUploadRequests = new ArrayList<>();
    /**
     * Default options stay in place until init receives a non-null options object.
     */
    private OCloudSdkOptions mOCloudSdkOptions = new OCloudSdkOptions();
    /**
     * Built once in internalInit; it supplies the recorder and is handed to every resumable
     * request.
     */
    private Configuration mConfig;
    private Context mApplicationContext;
    private String mCloudBucket;
    private String mUploadHost;
    private String mAppPublicKey;
    private int mManufacturer;
    /**
     * Set only at the end of the synchronized init, so the handler thread and config are created
     * on the first init and reused afterwards.
     */
    private boolean mInited;
    /**
     * Single background looper: the recorder check, server host queries and every upload request
     * run on it in the order they were posted.
     */
    private Handler mUploadHandler;
    private IStatisticsDispatcher mStatisticsDispatcher;

    /**
     * One shared callback given to every request, so completion handling goes through the same
     * path for small and resumable uploads.
     */
    private ICompleteCallback mCompleteCallback = new ICompleteCallback() {
        @Override
        public void onComplete(OCUploadOption option, int resultState, String resultMsg, ResponseInfo response) {
            if (CloudStorageLogUtil.isQeAssert()) {
                CloudStorageLogUtil.e(TAG, "=== onComplete. file path = " + option.getFilePath() + ", resultCode = " + resultState + ", response = " + response);
            }
            if (option != null && option.isValid() && option.getCompleteCallback() != null) {
                option.getCompleteCallback().onComplete(option, resultState, resultMsg, response);
            }
            // Removal runs even when the option has no usable callback. Otherwise the
            // duplicate-path check would keep rejecting later uploads of the same file.
            removeUploadRequest(option);
        }
    };

    private OCloudSyncManager() {
    }

    /**
     * The holder class is loaded on first use, and class initialisation guarantees a single
     * instance even when threads race.
     */
    public static OCloudSyncManager getInstance() {
        return SingletonHolder.instance;
    }

    @NonNull
    public OCloudSdkOptions getOCloudSdkOptions() {
        return mOCloudSdkOptions;
    }

    /**
     * A null or empty debug host both count as release.
     */
    public boolean isRelease() {
        return TextUtils.isEmpty(mOCloudSdkOptions.getDebugServerHost());
    }

    /**
     * EN: Initialize cloud object management class
     * CN: 初始化配置类
     *
     * @param applicationContext The Application context.
     * @param options
     */
    public void init(Context applicationContext, OCloudSdkOptions options) {
        // A null argument keeps the options already held, so a repeat init without options reuses
        // the earlier ones.
        if (options != null) {
            mOCloudSdkOptions = options;
        }

        // A fixed device id or a callback that supplies one must be present. The exception is
        // thrown after the options are stored but before logging, device info or the HTTP client
        // are touched.
        if (((mOCloudSdkOptions.getDeviceId() == null) && (mOCloudSdkOptions.getDeviceIdCallback() == null))) {
            throw new OCloudSDKException("Device id must be set");
        }

        IStatisticsDispatcher statisticsDispatcher = mOCloudSdkOptions.getStatisticsDispatcher();
        // Logging is configured before the internal init so later verbose checks see the flag.
        CloudStorageLogUtil.setQeAssert(mOCloudSdkOptions.isVerboseLog());
        CloudStorageLogUtil.setLogHook(mOCloudSdkOptions.getLogCallback());
        CloudDeviceInfo.init(mOCloudSdkOptions);
        init(applicationContext, statisticsDispatcher);
    }

    /**
     * Synchronized so concurrent init calls cannot start two handler threads. Context and
     * dispatcher are replaced on every call, and config and HTTP client are rebuilt on every call.
     */
    private synchronized void init(Context applicationContext, IStatisticsDispatcher statisticsDispatcher) {
        if (applicationContext == null) {
            throw new NullPointerException("applicationContext is null.");
        }

        mApplicationContext = applicationContext;
        mStatisticsDispatcher = statisticsDispatcher;

        if (!mInited) {
            internalInit();
        }

        // Reloaded on each init so values written to preferences or the server config since the
        // last call are picked up.
        initUploadConfig();
        // Null when building the interceptor threw; the timeouts are then skipped and the network
        // client is initialised with null.
        OkHttpClient.Builder builder = initHttpClientInterceptors();
        if (builder != null) {
            // Writes and reads may stall 30 seconds each, and connecting may take 10 seconds.
            builder.writeTimeout(30, TimeUnit.SECONDS);
            builder.readTimeout(30, TimeUnit.SECONDS);
            builder.connectTimeout(10, TimeUnit.SECONDS);
        }

        // 底层请求网络库初始化
        CloudNetonClient.getInstance().init(mApplicationContext, builder);

        mInited = true;
    }

    private OkHttpClient.Builder initHttpClientInterceptors() {
        OkHttpClient.Builder httpBuilder = null;
        try {
            httpBuilder = new OkHttpClient.Builder();

            // As a network interceptor it sees every response that comes off the wire.
            httpBuilder.addNetworkInterceptor(new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    Request request = chain.request();
                    Response response = null;

                    response = chain.proceed(request);

                    // Any status other than 200 is reported, including other 2xx codes.
                    if (response != null && response.code() != 200) {
                        String errorMsg = response.message();

                        // Requests built with a file-sync tag carry the file path. Untagged
                        // requests leave the path empty in the report.
                        FileSyncModel.ResponseTag responseTag = (FileSyncModel.ResponseTag) request.tag();
                        String filePath = "";
                        if (responseTag != null) {
                            filePath = responseTag.mFilePath;
                        }
                        onCommon(EVENT_ID_UPLOAD_ERROR, response.code() + ", " + errorMsg + ", filePath = " + filePath);

                        // When the status message names a broken pipe or connection reset, the
                        // output stream is closed, output is shut down if still open, and the
                        // socket is closed. A teardown failure is logged and reported instead of
                        // thrown, so the response still returns.
                        if (!errorMsg.isEmpty()
                                && (errorMsg.contains("Broken pipe") || errorMsg.contains("Connection reset"))) {
                            onCommon(EVENT_ID_UPLOAD_ERROR, response.code() + ", Broken pipe or Connection reset, filePath = " + filePath);
                            try {
                                //异常网络连接关闭
                                Socket socket = chain.connection().socket();
                                if (socket != null) {
                                    OutputStream outputStream = socket.getOutputStream();
                                    if (outputStream != null) {
                                        outputStream.close();
                                    }
                                    if (!socket.isOutputShutdown()) {
                                        socket.shutdownOutput();
                                    }
                                    socket.close();
                                }

                                if (CloudStorageLogUtil.isQeAssert()) {
                                    CloudStorageLogUtil.w(TAG, "intercept errorMsg = " + errorMsg);
                                }
                            } catch (Exception e) {
                                if (CloudStorageLogUtil.isQeAssert()) {
                                    CloudStorageLogUtil.w(TAG, "intercept close socket exception = " + e.getMessage());
                                }
                                onCommon(EVENT_ID_UPLOAD_ERROR, "socket.close failed. error = " + e.getMessage() + ", filePath = " + filePath);
                            }
                        }
                    }

                    // The response is passed on unchanged in every case; the interceptor only
                    // reports and tears down sockets.
                    return response;
                }
            });
        } catch (Exception ex) {
            CloudStorageLogUtil.e(TAG, "NetonClient init failed. error = " + ex.getMessage());
            // A null builder signals the caller to skip the timeouts.
            httpBuilder = null;
        }

        return httpBuilder;
    }

    /**
     * init upload config data
     */
    private void initUploadConfig() {
        // These four values decide checkUploadConfig. The host comes from the server config
        // manager, and the rest come from shared preferences.
        mCloudBucket = SharedPrefUtils.getBucket(mApplicationContext);
        ServerConfigManager instance = ServerConfigManager.getInstance();
        mUploadHost = instance.getUploadHost();
        mAppPublicKey = SharedPrefUtils.getAppPublicKey(mApplicationContext);
        mManufacturer = SharedPrefUtils.getManufacturer(mApplicationContext);
    }

    private void internalInit() {
        HandlerThread handlerThread = new HandlerThread("OCloudSyncManager");
        handlerThread.start();
        // Blocks until the new thread has a looper. When none comes back, neither the handler nor
        // the config is created.
        Looper looper = handlerThread.getLooper();
        if (looper == null) {
            return;
        }
        mUploadHandler = new Handler(looper);

        // Object-level Configuration
        mConfig = new Configuration.Builder().build();

        // Posted before any upload, so pending records are checked before requests queued later by
        // requestUpload run on the same looper.
        mUploadHandler.post(new Runnable() {
            @Override
            public void run() {
                // check whether there are tasks that need to be uploaded
                IRecorder recorder = mConfig.mRecorder;
                if (recorder != null) {
                    recorder.checkAllRecord();
                }
            }
        });
    }

    /**
     * EN:This method is for uploading files to cloud storage.
     * CN:文件上传接口
     *
     * @param fileUploadOptions object file upload options
     */
    public void addUploadFile(final List<OCUploadOption> fileUploadOptions) {
        // An empty or null list is only logged, since there is no option to call back.
        if (fileUploadOptions == null || fileUploadOptions.size() == 0) {
            CloudStorageLogUtil.e(TAG, "fileOptions is empty.");
            return;
        }

        // Each option in the list gets its own failure callback.
        if (!checkInit()) {
            requestUploadConfigFail(fileUploadOptions, ResponseInfo.invalidArgument("checkInit failed."));
            return;
        }

        // With incomplete config, the upload host is requested on the upload handler. On success
        // the config is reloaded and checked once more; a second miss reports "upload config is
        // empty" to each option without another query.
        if (checkUploadConfig()) {
            addUploadRequest(fileUploadOptions);
        } else {
            IQueryHandler queryHandler = new IQueryHandler() {
                @Override
                public void onSuccess() {
                    initUploadConfig();

                    if (checkUploadConfig()) {
                        addUploadRequest(fileUploadOptions);
                    } else {
                        ResponseInfo responseInfo = ResponseInfo.invalidArgument("upload config is empty.");
                        requestUploadConfigFail(fileUploadOptions, responseInfo);
                    }
                }

                @Override
                public void onFailure(ResponseInfo responseInfo) {
                    requestUploadConfigFail(fileUploadOptions, responseInfo);
                    if (CloudStorageLogUtil.isQeAssert()) {
                        CloudStorageLogUtil.d(TAG, "reqUploadHost failed. error = " + responseInfo);
                    }
                }
            };

            ServerConfigManager instance = ServerConfigManager.getInstance();
            instance.reqUploadHost(mUploadHandler, true, queryHandler);
        }
    }

    /**
     * EN:This method is for uploading files to cloud storage.
     * CN:文件上传接口
     *
     * @param fileUploadOption object file upload option
     */
    public void addUploadFile(OCUploadOption fileUploadOption) {
        // A null option reaches requestUploadConfigFail, which skips null, so this case is only
        // logged.
        if (fileUploadOption == null) {
            CloudStorageLogUtil.e(TAG, "Option is empty.");
            requestUploadConfigFail(fileUploadOption, ResponseInfo.invalidArgument("Option is empty."));
            return;
        }

        if (!checkInit()) {
            requestUploadConfigFail(fileUploadOption, ResponseInfo.invalidArgument("checkInit failed."));
            return;
        }

        if (checkUploadConfig()) {
            // The lock spans the duplicate check and the insert inside requestUpload. Two
            // concurrent calls for one path therefore cannot both pass the check.
            synchronized (mFileUploadRequests) {
                requestUpload(fileUploadOption);
            }
        } else {
            IQueryHandler queryHandler = new IQueryHandler() {
                @Override
                public void onSuccess() {
                    initUploadConfig();

                    if (checkUploadConfig()) {
                        synchronized (mFileUploadRequests) {
                            requestUpload(fileUploadOption);
                        }
                    } else {
                        ResponseInfo responseInfo = ResponseInfo.invalidArgument("upload config is empty.");
                        requestUploadConfigFail(fileUploadOption, responseInfo);
                    }
                }

                @Override
                public void onFailure(ResponseInfo responseInfo) {
                    requestUploadConfigFail(fileUploadOption, responseInfo);
                    if (CloudStorageLogUtil.isQeAssert()) {
                        CloudStorageLogUtil.d(TAG, "reqUploadHost failed. error = " + responseInfo);
                    }
                }
            };

            ServerConfigManager instance = ServerConfigManager.getInstance();
            instance.reqUploadHost(mUploadHandler, true, queryHandler);
        }
    }

    /**
     * An empty DNS host fails even after init; otherwise the result is the init flag.
     */
    private boolean checkInit() {
        if (TextUtils.isEmpty(HostProvider.getDnsHost())) {
            CloudStorageLogUtil.e(TAG, "DNS host must be set. SDKType=release");
            return false;
        }

        if (!mInited) {
            CloudStorageLogUtil.e(TAG, "OCloudSDK must be initialized.");
        }

        return mInited;
    }

    /**
     * All four values must be set. For example, a manufacturer of 0 read from preferences fails
     * the check and triggers a host query.
     */
    private boolean checkUploadConfig() {
        return !TextUtils.isEmpty(mCloudBucket) && !TextUtils.isEmpty(mUploadHost) && !TextUtils.isEmpty(mAppPublicKey)
                && (mManufacturer > 0);
    }

    private void requestUploadConfigFail(List<OCUploadOption> fileOptions, ResponseInfo responseInfo) {
        for (OCUploadOption fileUploadOption : fileOptions) {
            requestUploadConfigFail(fileUploadOption, responseInfo);
        }
    }

    /**
     * Reports result state 2 with the response's error text. Null options, invalid options and
     * options without a callback are skipped silently, and responseInfo must be non-null.
     */
    private void requestUploadConfigFail(OCUploadOption fileUploadOption, ResponseInfo responseInfo) {
        // 上报异常
        if (fileUploadOption != null && fileUploadOption.isValid() && fileUploadOption.getCompleteCallback() != null) {
            fileUploadOption.getCompleteCallback().onComplete(fileUploadOption,
                    2, responseInfo.mError, responseInfo);
        }
    }

    private void addUploadRequest(List<OCUploadOption> fileOptions) {
        synchronized (mFileUploadRequests) {
            for (OCUploadOption fileUploadOption : fileOptions) {
                requestUpload(fileUploadOption);
            }
        }
    }

    /**
     * Callers hold the request-list lock. The checks run in order: option validity and duplicates,
     * upload config again, then file size; only then is a request built.
     */
    private void requestUpload(OCUploadOption fileUploadOption) {
        if (CloudStorageLogUtil.isQeAssert()) {
            CloudStorageLogUtil.e(TAG, "=== requestUpload() start = " + fileUploadOption.getFilePath());
        }

        String checkOptionResult = getOptionExceptionMsg(fileUploadOption);
        if (!TextUtils.isEmpty(checkOptionResult)) {
            requestUploadConfigFail(fileUploadOption, ResponseInfo.invalidArgument("checkOptionIsValid failed: " +
                    checkOptionResult));
            return;
        }

        File uploadFile = new File(fileUploadOption.getFilePath());

        if (!checkUploadConfig()) {
            requestUploadConfigFail(fileUploadOption, ResponseInfo.invalidArgument("checkUploadConfig failed."));
            return;
        }

        // A missing file yields a length of 0 from File.length and is reported as zero size.
        long fileSize = uploadFile.length();
        if (fileSize <= 0) {
            requestUploadConfigFail(fileUploadOption, ResponseInfo.zeroSize());
            return;
        }

        BaseUploadRequest baseUploadRequest;
        // files under 4 MB go through the single-request upload
        if (fileSize < 4194304L) {
            baseUploadRequest = new SmallFileUploadRequest(mUploadHandler,
                    fileUploadOption,
                    mCloudBucket,
                    mUploadHost,
                    mAppPublicKey,
                    mApplicationContext,
                    mCompleteCallback);
        } else {
            baseUploadRequest = new ResumeAliFileUploadRequest(mUploadHandler, fileUploadOption, mConfig, mApplicationContext,
                    mCompleteCallback);
        }

        // Recorded before posting, so duplicates are rejected and pause or cancel can reach the
        // request before it starts running.
        addNewRequest(baseUploadRequest);

        //上传
        mUploadHandler.post(baseUploadRequest);
    }

    private void addNewRequest(BaseUploadRequest baseUploadRequest) {
        synchronized (mFileUploadRequests) {
            mFileUploadRequests.add(baseUploadRequest);
        }
    }

    /**
     * Returns an empty string when the option can proceed, or the first failing reason otherwise.
     * Duplicates are found by exact file-path equality against every live request.
     */
    private String getOptionExceptionMsg(OCUploadOption option) {
        if (option == null) {
            CloudStorageLogUtil.w(TAG, "getOptionExceptionMsg " + "Option is NULL");

            return "Option is NULL";
        }

        if (!option.isValid()) {
            CloudStorageLogUtil.w(TAG, "getOptionExceptionMsg File path or callback is unavailable" +
                    ", file path = " + option.getFilePath());

            return "File path or callback is unavailable";
        }

        synchronized (mFileUploadRequests) {
            for (BaseUploadRequest uploadRequest : mFileUploadRequests) {
                if (uploadRequest != null && uploadRequest.getFilePath().equals(option.getFilePath())) {
                    CloudStorageLogUtil.w(TAG, "getOptionExceptionMsg Duplicate request" +
                            ", file path = " + option.getFilePath());

                    return "Duplicate request";
                }
            }
        }

        return "";
    }

    /**
     * Matches requests by option equality, not by path, and removes only the first match.
     */
    private void removeUploadRequest(OCUploadOption fileUploadOption) {
        if (fileUploadOption == null) {
            CloudStorageLogUtil.d(TAG, "removeUploadRequest() option is null");
            return;
        }

        synchronized (mFileUploadRequests) {
            for (BaseUploadRequest uploadRequest : mFileUploadRequests) {
                if (fileUploadOption.equals(uploadRequest.getOption())) {
                    mFileUploadRequests.remove(uploadRequest);
                    // Leaving the loop right after removal keeps the for-each iterator from
                    // touching the modified list.
                    break;
                }
                if (CloudStorageLogUtil.isQeAssert()) {
                    CloudStorageLogUtil.d(TAG, "=== removeUploadRequest() file path = " + fileUploadOption.getFilePath());
                }
            }
        }
    }

    /**
     * 暂停相关的请求
     *
     * @param path file path
     */
    public void pause(String path) {
        // Empty paths are ignored. Only the first request with that exact path is paused, and the
        // duplicate check normally leaves at most one.
        if (!TextUtils.isEmpty(path)) {
            synchronized (mFileUploadRequests) {
                for (BaseUploadRequest uploadRequest : mFileUploadRequests) {
                    if (uploadRequest != null && uploadRequest.getFilePath() != null && uploadRequest.getFilePath().equals(path)) {
                        uploadRequest.pause();
                        break;
                    }
                }
            }
        }
    }

    /**
     * 取消指定的请求
     *
     * @param path file path
     */
    public void cancel(String path) {
        // Same lookup as pause, but the matching request is cancelled; the entry stays until its
        // completion callback removes it.
        if (!TextUtils.isEmpty(path)) {
            synchronized (mFileUploadRequests) {
                for (BaseUploadRequest uploadRequest : mFileUploadRequests) {
                    if (uploadRequest != null && uploadRequest.getFilePath() != null && uploadRequest.getFilePath().equals(path)) {
                        uploadRequest.cancel();
                        break;
                    }
                }
            }
        }
    }

    /**
     * 暂停所有请求
     */
    public void pauseAll() {
        // Every live request is paused while the list lock is held, so no request is added or
        // removed mid-loop.
        synchronized (mFileUploadRequests) {
            for (BaseUploadRequest uploadRequest : mFileUploadRequests) {
                uploadRequest.pause();
            }
        }
    }

    /**
     * 取消所有请求
     */
    public void cancelAll() {
        synchronized (mFileUploadRequests) {

            for (BaseUploadRequest uploadRequest : mFileUploadRequests) {
                uploadRequest.cancel();
            }
        }
    }

    /**
     * 取消优先级低的请求
     */
    public void cancelAllLow() {
        synchronized (mFileUploadRequests) {
            for (BaseUploadRequest uploadRequest : mFileUploadRequests) {
                // Only requests whose priority equals exactly 2 are cancelled; all others keep
                // running.
                if (uploadRequest.getPriority() == 2) {
                    uploadRequest.cancel();
                }
            }
        }
    }

    /**
     * Wraps the message in a single-entry map keyed by the event id. The call does nothing when
     * the options supplied no dispatcher.
     */
    public void onCommon(String eventId, String errorMsg) {
        if (mStatisticsDispatcher != null) {
            Map<String, String> errorMap = new HashMap<>();
            errorMap.put(eventId, errorMsg);
            mStatisticsDispatcher.onCommon(mApplicationContext, eventId, errorMap);
        }
    }

    /**
     * Forwards the caller's map unchanged, with the same no-dispatcher rule.
     */
    public void onCommon(String eventId, Map<String, String> errorMap) {
        if (mStatisticsDispatcher != null) {
            mStatisticsDispatcher.onCommon(mApplicationContext, eventId, errorMap);
        }
    }

    /**
     * 获取应用上下文
     */
    public Context getApplicationContext() {
        // Null until init has been called.
        return mApplicationContext;
    }

    private static class SingletonHolder {
        private static OCloudSyncManager instance = new OCloudSyncManager();
    }
}
