/*
 * Uploads one small file to the small-file log endpoint: it encrypts the file with AES, puts a
 * CRC32 of the ciphertext in a header, and posts it asynchronously. post() does the work;
 * completionHandler then sorts the result into success, one retry, or a final error, and each path
 * ends in onComplete. A retry may first refresh the access token and re-encrypt, fetch a new
 * upload host, or simply resend. The headers map and ciphertext are captured by the handlers and
 * shared across the first attempt and the retry.
 */
package com.heytap.cloud.sdk.cloudstorage.internal;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.heytap.cloud.sdk.cloudstorage.common.ICompleteCallback;
import com.heytap.cloud.sdk.cloudstorage.common.OCUploadOption;
import com.heytap.cloud.sdk.cloudstorage.http.AndroidNetwork;
import com.heytap.cloud.sdk.cloudstorage.http.ResponseInfo;
import com.heytap.cloud.sdk.cloudstorage.utils.AESUtil;
import com.heytap.cloud.sdk.cloudstorage.utils.CloudStorageLogUtil;
import com.heytap.cloud.sdk.cloudstorage.utils.Crc32;
import com.heytap.cloud.sdk.cloudstorage.utils.StringMap;

public class SmallFileUploadRequest extends BaseUploadRequest {
    private static final String TAG = "SmallFileUploadRequest";
    /**
     * Path joined to the current mHost by getUrl, both for the first post and after a host switch.
     */
    private static final String OCLOUD_URL_SMALL_FILE_UPLOAD = "/logservice/v1/small_file_upload";

    public SmallFileUploadRequest(Handler handler, OCUploadOption option, final String AESSecretKey, final String filePath, final String accessToken, Context context, ICompleteCallback callback) {
        super(handler, option, context, callback);
    }

    /**
     * Encrypts mF and adds OCLOUD-CRC32 to headers. Returns null on failure, and calls onComplete
     * itself in that case.
     */
    private byte[] getEncryptBody(StringMap headers) {
        byte[] encryptData = null;
        // A null, missing, non-regular or zero-length file all end as a zero-size result before
        // any encryption happens.
        if (mF == null || !mF.exists() || !mF.isFile() || mF.length() <= 0) {
            onComplete(ResponseInfo.zeroSize());
            return null;
        }

        encryptData = AESUtil.encrypt(mAESSecretKey, mF);
        // Empty ciphertext is treated as a failure and null is returned, so post() stops here.
        if (encryptData == null || encryptData.length <= 0) {
            onComplete(ResponseInfo.invalidArgument("encrypt file failure"));
            return null;
        }

        // The checksum covers the encrypted bytes as sent, not the plaintext file.
        long crc32 = Crc32.bytes(encryptData);
        headers.put("OCLOUD-CRC32", String.valueOf(crc32));
        return encryptData;
    }

    private void post() {
        // Stops before any work if the shared upload status check fails.
        if (!CheckAllUploadStatus()) {
            return;
        }

        if (TextUtils.isEmpty(mFilePath)) {
            onComplete(ResponseInfo.invalidArgument("file path is empty."));
            return;
        }

        final String filePath = mF.getAbsolutePath();
        final String url = getUrl(mHost, OCLOUD_URL_SMALL_FILE_UPLOAD);
        final StringMap headers = new StringMap();
        final byte[] content = getEncryptBody(headers);
        // getEncryptBody has already reported its own failure here, and this reports a second
        // result with status -3.
        if (content == null) {
            onComplete(new ResponseInfo(null, headers, -3, "", "", "", 0, 0, 0, "Encrypt file failed"));
            return;
        }

        final IProgressHandler progress = new IProgressHandler() {
            @Override
            public void onProgress(long uploadBytes, long totalBytes) {
                // The cap keeps the bar below done until the server confirms. For example, 995 of
                // 1000 bytes gives 0.995, which is reported as 0.99. Only the success branches
                // report 1.
                double percent = (double) (uploadBytes) / totalBytes;
                if (percent > 0.99) {
                    percent = 0.99;
                }

                getBaseRequest().onProgress(percent);
            }
        };

        final ICompletionHandler completionHandler = new ICompletionHandler() {
            @Override
            public void complete(ResponseInfo info, byte[] response) {
                // A broken request while the device has no network ends at once, with no retry.
                if (info.isNetworkBroken() && !AndroidNetwork.isNetWorkReady()) {
                    onComplete(info);
                    return;
                }

                // A retry resends the original ciphertext.
                final byte[] data = content;

                if (info.isOK()) {
                    onProgress(1);
                    onComplete(info);
                } else if (info.needRetry()) {
                    CloudStorageLogUtil.e(TAG, "FormUploader info.needRetry() : " +
                            info.mStatusCode + ", mError = " + info.mError + ", filePath = " + filePath);
                    // The retry's handler always completes with its result and never retries
                    // again, so each upload gets at most one retry.
                    final ICompletionHandler handler = new ICompletionHandler() {
                        @Override
                        public void complete(ResponseInfo info, byte[] response) {
                            if (info.isOK()) {
                                onProgress(1);
                            }
                            onComplete(info);
                        }
                    };

                    // This branch is checked before the host switch, so a response that needs both
                    // only gets a token refresh.
                    if (info.accessTokenExpire() || info.publicKeyExpire() || info.isConnectionBroken()) {
                        IAccessTokenQueryHandler queryHandler = new IAccessTokenQueryHandler() {
                            @Override
                            public void onSuccess(String config) {
                                updateUploadConfig(config);
                                // Encryption runs again after the config update, and the new CRC
                                // is written into the same headers map. The original url is kept.
                                byte[] content = getEncryptBody(headers);
                                if (content == null) {
                                    onComplete(new ResponseInfo(null, headers, -3, "", "", "", 0, 0, 0, "Encrypt file failed"));
                                    return;
                                }

                                postAsync(url, headers, content, progress, handler);
                            }

                            @Override
                            public void onFailure(ResponseInfo info) {
                                onComplete(info);
                            }
                        };

                        // The response body carries the new config, and it is applied before the
                        // token request.
                        if (info.publicKeyExpire()) {
                            AccessTokenManager.getInstance().updateConfig(info.mBody);
                        }

                        AccessTokenManager.getInstance().reqAccessToken(queryHandler, mAccessToken);
                        return;
                    }

                    if (info.needSwitchServerAndUpdateConfig()) {
                        IQueryHandler reqHostHandle = new IQueryHandler() {

                            @Override
                            public void onSuccess() {
                                // Saving the new host in mHost also affects later requests built
                                // from it.
                                mHost = ServerConfigManager.getInstance().getUploadHost();
                                final String url = getUrl(mHost, OCLOUD_URL_SMALL_FILE_UPLOAD);
                                postAsync(url, headers, data, progress, handler);
                            }

                            @Override
                            public void onFailure(ResponseInfo info) {
                                onComplete(info);
                            }
                        };
                        ServerConfigManager.getInstance().reqUploadHost(mHandler, true, reqHostHandle);
                        return;
                    }

                    // Any other retryable error resends the same url, headers and ciphertext.
                    postAsync(url, headers, data, progress, handler);
                } else {
                    CloudStorageLogUtil.e(TAG, "FormUploader Other Errors : " + info.toString());
                    onComplete(info);
                }
            }
        };

        if (CloudStorageLogUtil.isQeAssert()) {
            CloudStorageLogUtil.v(TAG, "FormUploader asyncPost start: " + url + ", filePath = " + filePath);
        }

        // The status is checked again after encryption, so an upload whose status check now fails
        // does not start.
        if (!CheckAllUploadStatus()) {
            return;
        }

        postAsync(url, headers, content, progress, completionHandler);
    }

    @Override
    protected void execute() {
        // Entry point from the base request, which calls it to run the upload.
        post();
    }

}
