/*
 * Base for one asynchronous file upload that a Handler-driven queue runs as a Runnable. The
 * constructor loads the cached access token and upload settings; run() then checks the token's age
 * and either calls the subclass's execute() right away or first fetches a new token. Subclasses
 * build their requests through the postAsync overloads, which add signed common headers and hand
 * the request to FileSyncModel with a shared tag and a cancellation handler. Pause and cancel only
 * set volatile flags that the network layer and CheckAllUploadStatus poll, and every outcome is
 * reported once per call through onComplete as a numeric status.
 */
package com.heytap.cloud.sdk.cloudstorage.internal;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.heytap.cloud.sdk.cloudstorage.common.ICheckUploadStatus;
import com.heytap.cloud.sdk.cloudstorage.common.ICompleteCallback;
import com.heytap.cloud.sdk.cloudstorage.common.IProgressCallback;
import com.heytap.cloud.sdk.cloudstorage.common.OCUploadOption;
import com.heytap.cloud.sdk.cloudstorage.common.OCloudSyncManager;
import com.heytap.cloud.sdk.cloudstorage.http.FileSyncModel;
import com.heytap.cloud.sdk.cloudstorage.http.ResponseInfo;
import com.heytap.cloud.sdk.cloudstorage.utils.ApkInfoHelper;
import com.heytap.cloud.sdk.cloudstorage.utils.CloudDeviceInfo;
import com.heytap.cloud.sdk.cloudstorage.utils.CloudStorageLogUtil;
import com.heytap.cloud.sdk.cloudstorage.utils.MD5Utils;
import com.heytap.cloud.sdk.cloudstorage.utils.MobileHelper;
import com.heytap.cloud.sdk.cloudstorage.utils.SharedPrefUtils;
import com.heytap.cloud.sdk.cloudstorage.utils.StringMap;
import com.heytap.cloud.sdk.cloudstorage.utils.UrlSafeBase64;

import java.io.File;

import org.json.JSONObject;

public abstract class BaseUploadRequest implements Runnable {

    private static final String TAG = "BaseUploadRequest";
    protected String mAESSecretKey;
    protected String mAccessToken;
    protected String mBucket;
    protected String mFilePath;
    protected String mHost;
    private ICheckUploadStatus mCheckUploadStatus;
    protected ICancellationHandler mCancellationHandler;
    private ICompleteCallback mCompleteCallback;
    protected Context mContext;
    private volatile boolean mIsCancel;
    private volatile boolean mIsPause;
    protected Handler mHandler;
    private OCUploadOption mOption;
    protected int mPriority;
    private IProgressCallback mProgressCallback;
    protected String mPublicKey;
    protected FileSyncModel.ResponseTag mResponseTag;
    protected File mF;
    /**
     * Token lifetime in release builds: 30 min minus 10 s, or 1,790,000 ms, so a token is renewed
     * slightly before it would run out.
     */
    private final long RELEASE_ACCESS_TOKEN_VALIDITY_PERIOD = 30 * 60 * 1000 - 10 * 1000;
    /**
     * Shorter lifetime of 110,000 ms (110 s) used when the manager reports a non-release build, so
     * token refresh happens often.
     */
    private final long DEBUG_ACCESS_TOKEN_VALIDITY_PERIOD = 110000;

    protected abstract void execute();

    /**
     * The option must be non-null and its file path must be non-null, since both are dereferenced
     * here. The token and settings come from shared preferences now, and run() may replace them
     * later.
     */
    public BaseUploadRequest(Handler handler, OCUploadOption ocUploadOption, Context context,
                             ICompleteCallback iCompleteCallback) {
        this.mHandler = handler;
        this.mOption = ocUploadOption;
        this.mPriority = ocUploadOption.getPriority();
        this.mFilePath = ocUploadOption.getFilePath();
        this.mProgressCallback = ocUploadOption.getProgressCallback();
        this.mCheckUploadStatus = ocUploadOption.getCheckUploadStatus();
        this.mCompleteCallback = iCompleteCallback;
        this.mContext = context;
        this.mResponseTag = new FileSyncModel.ResponseTag();
        this.mResponseTag.mFilePath = this.mFilePath;
        this.mF = new File(this.mFilePath);

        String accessToken = SharedPrefUtils.getAccessToken(mContext);
        updateUploadConfig(accessToken);

        // Lets FileSyncModel poll the volatile flags during a transfer, so pause() or cancel()
        // from another thread stops the work in progress.
        this.mCancellationHandler = new ICancellationHandler() {
            public boolean isCancelled() {
                return BaseUploadRequest.this.isCancelled();
            }

            public boolean isPaused() {
                return BaseUploadRequest.this.isPaused();
            }
        };
    }

    private boolean checkCancel() {
        if (!isCancelled()) {
            return false;
        }
        onComplete(ResponseInfo.deleted());
        return true;
    }

    private boolean checkPause() {
        if (!isPaused()) {
            return false;
        }
        onComplete(ResponseInfo.paused());
        return true;
    }

    // 状态回调,判断是否需要继续上传文件
    private boolean checkUploadStatus() {
        boolean status = false;
        if (mCheckUploadStatus != null) {
            status = mCheckUploadStatus.onCheckUploadStatus();
        }
        if (!status) {
            onComplete(ResponseInfo.invalidArgument("onCheckUploadStatus false."));
        }
        return status;
    }

    /**
     * Checks pause before cancel, so if both flags are set the paused result is reported. Each
     * failed check has already called onComplete, so callers only need to stop when FALSE comes
     * back.
     */
    protected Boolean CheckAllUploadStatus() {
        if (checkPause()) {
            return Boolean.FALSE;
        }
        if (checkCancel()) {
            return Boolean.FALSE;
        }
        if (!checkUploadStatus()) {
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }

    /**
     * Adds the timestamp, device, app, bucket, file and token headers, plus OCLOUD-SIGN. The sign
     * is the MD5 of key + token + bucket + file path + device id + version code + key, so the
     * server can check these values against the shared AES key. It must run after
     * updateUploadConfig, or the bucket, token and key are null.
     */
    protected void addCommonHeaders(StringMap headers) {
        String timeStamp = String.valueOf(System.currentTimeMillis());
        headers.put("TimeStamp", timeStamp);
        String imei = CloudDeviceInfo.getDeviceId();
        headers.put("OCLOUD-IMEI", imei);
        String model = MobileHelper.getSystemModel();
        headers.put("OCLOUD-MODEL", model);
        int versionCode = ApkInfoHelper.getVersionCode(mContext);
        headers.put("OCLOUD-VERSION", versionCode);
        headers.put("OCLOUD-SDK-VERSION", "1.1.9");
        String packageName = ApkInfoHelper.getPackageName(mContext);
        headers.put("OCLOUD-APPID", packageName);
        headers.put("OCLOUD-BUCKET", mBucket);
        // The path is sent URL-safe Base64 encoded in the header, but the raw path goes into the
        // signature.
        String base64FilePath = UrlSafeBase64.encodeToString(mFilePath);
        headers.put("OCLOUD-FILENAME", base64FilePath);
        headers.put("OCLOUD-ACCESSTOKEN", mAccessToken);
        StringBuilder plainData = new StringBuilder();
        plainData.append(mAESSecretKey).append(mAccessToken).append(mBucket);
        plainData.append(mFilePath).append(imei).append(versionCode).append(mAESSecretKey);
        String headerSign = MD5Utils.calcMd5(plainData.toString());
        headers.put("OCLOUD-SIGN", headerSign);
    }

    public void cancel() {
        mIsCancel = true;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public OCUploadOption getOption() {
        return mOption;
    }

    public int getPriority() {
        return mPriority;
    }

    protected String getUrl(String host, String api) {
        return host + api;
    }

    public boolean isCancelled() {
        return mIsCancel;
    }

    public boolean isPaused() {
        return mIsPause;
    }

    /**
     * Maps the response to the status passed to the callback: OK gives 1, deleted gives 3, paused
     * gives 4, and anything else gives 2. If no callback was given, nothing is logged or
     * cancelled.
     */
    protected void onComplete(ResponseInfo response) {
        if (mCompleteCallback == null) {
            return;
        }
        if (CloudStorageLogUtil.isQeAssert()) {
            CloudStorageLogUtil.d(TAG, "onComplete = " + mFilePath + ", resultCode = " + response.mStatusCode + ", info" +
                    response);
        }
        if (response.isOK()) {
            mCompleteCallback.onComplete(mOption, 1, response.mError, response);
        } else if (response.isDeleted()) {
            mCompleteCallback.onComplete(mOption, 3, response.mError, response);
            // Drops any other requests that still run under this upload's tag, so a cancelled
            // upload sends no more chunks.
            FileSyncModel.cancel(mResponseTag);
        } else if (response.isPaused()) {
            mCompleteCallback.onComplete(mOption, 4, response.mError, response);
            FileSyncModel.cancel(mResponseTag);
        } else {
            mCompleteCallback.onComplete(mOption, 2, response.mError, response);
        }
    }

    protected void onProgress(double d) {
        if (mProgressCallback != null) {
            mProgressCallback.onProgress(mFilePath, d);
        }
    }

    public void pause() {
        mIsPause = true;
    }

    /**
     * Each overload adds the common headers to the caller's map before posting, so the map is
     * changed in place. The default content type is octet-stream.
     */
    protected void postAsync(String api, StringMap headers, JSONObject data, IProgressHandler cf, ICompletionHandler hf) {
        addCommonHeaders(headers);
        FileSyncModel.postAsync(mResponseTag, api, data, "application/octet-stream", headers, cf, hf, mCancellationHandler);
    }

    protected void postAsync(String api, StringMap headers, String contentType, JSONObject data, IProgressHandler cf,
                             ICompletionHandler hf) {
        addCommonHeaders(headers);
        FileSyncModel.postAsync(mResponseTag, api, data, contentType, headers, cf, hf, mCancellationHandler);
    }

    /**
     * Passes the array length, or 0 when data is null, as the int argument of the overload below.
     */
    protected void postAsync(String api, StringMap headers, byte[] data, IProgressHandler cf, ICompletionHandler hf) {
        int length = 0;
        if (data != null) {
            length = data.length;
        }
        postAsync(api, headers, data, length, cf, hf);
    }

    protected void postAsync(String api, StringMap headers, byte[] data, int offset, IProgressHandler cf,
                             ICompletionHandler hf) {
        addCommonHeaders(headers);
        FileSyncModel.postAsync(mResponseTag, api, data, offset, "application/octet-stream", headers, cf, hf,
                mCancellationHandler);
    }

    /**
     * Compares the stored token timestamp with now. For example, a token stored at 1,000,000 and
     * checked at 2,790,000 in release has an age of 1,790,000, which is at least the limit, so it
     * is refreshed first.
     */
    public void run() {
        long lastAccessTokenTimestamp = SharedPrefUtils.getAccessTokenTimestamp(mContext);
        long curTimestamp = System.currentTimeMillis();
        long accessTokenValidityPeriod = OCloudSyncManager.getInstance().isRelease() ? RELEASE_ACCESS_TOKEN_VALIDITY_PERIOD :
                DEBUG_ACCESS_TOKEN_VALIDITY_PERIOD;
        boolean needGetAccessTokenAgain = curTimestamp - lastAccessTokenTimestamp >= accessTokenValidityPeriod;
        if (CloudStorageLogUtil.isQeAssert()) {
            CloudStorageLogUtil.i(TAG, "lastAccessTokenTimestamp = " + lastAccessTokenTimestamp + ", curTimestamp = " + curTimestamp
                    + ", needGetAccessTokenAgain = " + needGetAccessTokenAgain
                    + ", accessTokenValidityPeriod = " + accessTokenValidityPeriod);
            OCloudSyncManager.getInstance().onCommon("key_error_msg",
                    "needGetAccessTokenAgain = " + needGetAccessTokenAgain +
                            ", accessTokenValidityPeriod = " + accessTokenValidityPeriod +
                            ", filePath = " + mFilePath + ", size=" + mF.length());
        }

        // A token that is empty or too old leads to a refresh before any upload work starts.
        if (!TextUtils.isEmpty(mAccessToken) &&
                !needGetAccessTokenAgain) {
            execute();
        } else {
            if (CloudStorageLogUtil.isQeAssert()) {
                CloudStorageLogUtil.i(TAG, "(TextUtils.isEmpty(mAccessToken) || needGetAccessTokenAgain) = true");
                OCloudSyncManager.getInstance().onCommon("key_error_msg",
                        "(TextUtils.isEmpty(mAccessToken) || needGetAccessTokenAgain) = true, filePath = " + mFilePath);
            }
            // The current token is sent along with the request. On success the settings are
            // reloaded with the new token before execute(), so the signature uses matching values.
            // On failure the error goes straight to onComplete, and execute() is never called.
            AccessTokenManager.getInstance().reqAccessToken(new IAccessTokenQueryHandler() {
                @Override
                public void onFailure(ResponseInfo responseInfo) {
                    onComplete(responseInfo);
                }

                @Override
                public void onSuccess(String token) {
                    updateUploadConfig(token);
                    execute();
                }
            }, mAccessToken);
        }
    }

    /**
     * Reloads the AES key, bucket, public key and host along with the token, so one refresh also
     * picks up any changed settings.
     */
    protected void updateUploadConfig(String accessToken) {
        this.mAccessToken = accessToken;
        this.mAESSecretKey = SharedPrefUtils.getAesSecretKey(mContext);
        this.mBucket = SharedPrefUtils.getBucket(mContext);
        this.mHost = ServerConfigManager.getInstance().getUploadHost();
        this.mPublicKey = SharedPrefUtils.getAppPublicKey(mContext);
    }

    /**
     * Returns this instance. Inside anonymous handler classes, a bare this would refer to the
     * handler object.
     */
    protected BaseUploadRequest getBaseRequest() {
        return BaseUploadRequest.this;
    }
}
