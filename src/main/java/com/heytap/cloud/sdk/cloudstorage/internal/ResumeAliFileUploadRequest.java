/*
 * Drives a resumable upload of mSize bytes through the log service's Ali multipart endpoints,
 * reusing the parent class's block-and-chunk transfer and adding three server calls around it. A
 * fresh upload (recovered offset 0) first calls init to obtain an upload id and file key; a
 * recovered non-zero offset skips init and resumes through nextTask. As the parent moves into each
 * new 4 MiB block, and in afterUploadComplete, the part just filled is registered with upload_part
 * using its saved context. When that part is the last one, upload_complete is posted. Each request
 * retries on token, public key or connection errors after fetching a new access token, and the
 * upload id, key, host and per-part contexts live in inherited fields that all callbacks share.
 */
package com.heytap.cloud.sdk.cloudstorage.internal;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.heytap.cloud.sdk.cloudstorage.common.ICompleteCallback;
import com.heytap.cloud.sdk.cloudstorage.common.OCUploadOption;
import com.heytap.cloud.sdk.cloudstorage.http.ResponseInfo;
import com.heytap.cloud.sdk.cloudstorage.utils.CloudStorageLogUtil;
import com.heytap.cloud.sdk.cloudstorage.utils.StringMap;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ResumeAliFileUploadRequest extends ResumeQiNiuFileUploadRequest {
    private static final String TAG = "ResumeAliFileUploadRequest";

    /**
     * The three multipart paths are appended to the current upload host by getUrl.
     */
    private static final String OLCOUD_URL_ALI_UPLOAD_INIT =
            "/logservice/v1/ali/init_multipart_upload";
    private static final String OLCOUD_URL_ALI_UPLOAD_COMPLETE =
            "/logservice/v1/ali/upload_complete";
    private static final String OLCOUD_URL_ALI_UPLOAD_PART =
            "/logservice/v1/ali/upload_part";
    /**
     * The %d is filled with the first chunk size by getMakeBlockUrl.
     */
    private static final String OCLOUD_URL_Ali_MAKE_BLOCK =
            "/logservice/v1/ali/mkblk/%d";
    /**
     * The %s takes the previous chunk's context and the %d takes the offset inside the current 4
     * MiB block; see getPutChunkFileUrl.
     */
    private static final String OCLOUD_URL_Ali_PUT_CHUNK =
            "/logservice/v1/ali/bput/%s/%d";

    public ResumeAliFileUploadRequest(Handler handler, OCUploadOption option, Configuration config,
            Context context, ICompleteCallback callback) {
        super(handler, option, config, context, callback);
    }

    @Override
    protected void execute() {
        // Nothing is sent when init() reports false.
        if (!init()) {
            return;
        }
        // The recovered value is the byte offset to resume at; 0 means no usable record, so a new
        // upload id and key must be requested.
        long recoveryOffset = recoveryFromRecord();
        firstUpload(recoveryOffset);
    }

    @Override
    protected void afterUploadComplete(final long offset, final long restSize, final int retried,
            final String host, ICompletionHandler completionHandler) {
        // Registers the final part with upload_part; uploadPart itself posts upload_complete when
        // that part is the last one, so onSuccess has nothing left to do.
        uploadPart(offset, 0, new UploadPartHandler() {
            @Override
            public void onMissingContext() {
                // restart from the beginning of the current 4 MiB part
                long resumePos = (calcPartNumber(offset) - 1) * 4194304L;
                nextTask(resumePos, mSize, retried + 1, host);
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    @Override
    protected void onMakeBlock(final String host, final long offset, final int firstChunkSize, final int retried, final IProgressHandler progressHandler, final ICompletionHandler completionHandler) {
        // The offset is where the new block starts, so a non-zero offset means the previous part
        // has just been filled. That part is registered before the parent makes the new block; for
        // offset 4194304, calcPartNumber returns 1, the part just finished.
        if (offset != 0) {
            uploadPart(offset, 0, new UploadPartHandler() {
                @Override
                public void onMissingContext() {
                    long resumePos = (calcPartNumber(offset) - 1) * 4194304L;
                    nextTask(resumePos, mSize, retried + 1, host);
                }

                @Override
                public void onSuccess() {
                    ResumeAliFileUploadRequest.super.onMakeBlock(host, offset, firstChunkSize, retried, progressHandler, completionHandler);
                }
            });
            return;
        }
        // At offset 0 no part is complete yet, so the block is made directly.
        super.onMakeBlock(host, offset, firstChunkSize, retried, progressHandler, completionHandler);
    }

    @Override
    protected String getMakeBlockUrl(String ctx, int firstChunkSize) {
        // Locale.ENGLISH keeps the size in ASCII digits whatever the device locale.
        return String.format(Locale.ENGLISH, ctx + OCLOUD_URL_Ali_MAKE_BLOCK, firstChunkSize);
    }

    @Override
    protected String getPutChunkFileUrl(String ctx, long offset, String lastCtx) {
        // Chunk offsets restart inside each 4 MiB block: offset 4718592 gives 524288.
        int chunkOffset = (int) (offset % 4194304L);
        return String.format(Locale.ENGLISH, ctx + OCLOUD_URL_Ali_PUT_CHUNK, lastCtx, chunkOffset);
    }

    @Override
    protected void onComplete(ResponseInfo info) {
        // A deleted result drops both the local and the server-side resume record before the
        // parent reports the result.
        if (info.isDeleted()) {
            removeRecord();
            removeServerRecord();
        }
        super.onComplete(info);
    }

    private void firstUpload(long offset) {
        // Offset 0 needs a new upload id and key from init; any other offset continues there with
        // the retry count reset to 0 and no init call.
        if (offset == 0) {
            initUpload(0);
        } else {
            String host = mHost;
            nextTask(offset, mSize, 0, host);
        }
    }

    /**
     * Posts the init request and, on success, stores the server's uploadId and key and starts the
     * transfer at offset 0. Retries, bounded by mConfig.mRetryMax, re-enter this method with
     * retried + 1.
     */
    private void initUpload(final int retried) {
        String url = getUrl(mHost, OLCOUD_URL_ALI_UPLOAD_INIT);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("method", "init");
        } catch (JSONException e) {
            CloudStorageLogUtil.e(TAG, "initUpload JSONException " + e);
        }

        ICompletionHandler completionHandler = new ICompletionHandler() {
            @Override
            public void complete(ResponseInfo info, byte[] response) {
                if (info.isOK()) {
                    if (CloudStorageLogUtil.isQeAssert()) {
                        CloudStorageLogUtil.d(TAG, "initUpload completed");
                    }
                    JSONObject data = info.mBody;
                    if (data != null) {
                        try {
                            // getJSONObject throws when "data" is absent, which is reported as a
                            // network error; optString returns an empty string for a missing
                            // field, which the isEmpty check below catches.
                            JSONObject obj = data.getJSONObject("data");
                            mUploadId = obj.optString("uploadId");
                            mFileKey = obj.optString("key");
                        } catch (Exception e) {
                            e.printStackTrace();
                            CloudStorageLogUtil.e(TAG, "Null uploadId or key from server");
                            ResponseInfo errorInfo = ResponseInfo.networkError();
                            onComplete(errorInfo);
                            return;
                        }
                        if (TextUtils.isEmpty(mUploadId) || TextUtils.isEmpty(mFileKey)) {
                            CloudStorageLogUtil.e(TAG, "Null uploadId or key from server");
                            ResponseInfo errorInfo = ResponseInfo.networkError();
                            onComplete(errorInfo);
                        } else {
                            if (CloudStorageLogUtil.isQeAssert()) {
                                CloudStorageLogUtil.d(TAG,
                                        "init upload mFileKey = " + mFileKey + ", mUploadId = " + mUploadId);
                            }
                            // Reached only with both identifiers set, because upload_part and
                            // upload_complete send them.
                            nextTask(0, mSize, 0, mHost);
                        }
                    } else {
                        CloudStorageLogUtil.e(TAG, "Null info.body from server");
                        ResponseInfo errorInfo = ResponseInfo.networkError();
                        onComplete(errorInfo);
                    }
                } else if (info.needRetry() && retried < mConfig.mRetryMax) {
                    // Token, public key or connection problems need a new access token before
                    // retrying; other retryable errors retry at once.
                    if (info.accessTokenExpire() || info.publicKeyExpire()
                            || info.isConnectionBroken()) {
                        IAccessTokenQueryHandler handler =
                                new IAccessTokenQueryHandler() {
                                    @Override
                                    public void onSuccess(String accessToken) {
                                        updateUploadConfig(accessToken);
                                        initUpload(retried + 1);
                                    }

                                    @Override
                                    public void onFailure(ResponseInfo info) {
                                        onComplete(info);
                                    }
                                };
                        // The public key config from the response body is applied before the token
                        // is requested.
                        if (info.publicKeyExpire()) {
                            AccessTokenManager.getInstance().updateConfig(info.mBody);
                        }
                        AccessTokenManager.getInstance()
                                .reqAccessToken(handler, mAccessToken);
                    } else {
                        initUpload(retried + 1);
                    }
                } else if (info.needSwitchServerAndUpdateConfig() && retried < mConfig.mRetryMax) {
                    ServerConfigManager.getInstance()
                            .reqUploadHost(mHandler, true, new IQueryHandler() {
                                @Override
                                public void onSuccess() {
                                    mHost =
                                            ServerConfigManager.getInstance()
                                                    .getUploadHost();
                                    initUpload(retried + 1);
                                }

                                @Override
                                public void onFailure(ResponseInfo info) {
                                    onComplete(info);
                                }
                            });
                } else {
                    onComplete(info);
                }
            }
        };
        postAsync(url, new StringMap(), jsonObject, null, completionHandler);
    }

    /**
     * Asks the server to assemble the parts identified by key and uploadId. Success clears the
     * resume record, reports full progress and finishes; retries are capped at 3 rather than
     * mConfig.mRetryMax.
     */
    private void uploadComplete(final int retried) {
        String url = getUrl(mHost, OLCOUD_URL_ALI_UPLOAD_COMPLETE);

        JSONObject jsonObject = new JSONObject();

        StringMap ocHeaders = new StringMap();
        // The configured chunk size goes in a header, as in uploadPart.
        ocHeaders.put("ocloud-chunk-size", String.valueOf(mConfig.mChunkSize));
        try {
            jsonObject.put("key", mFileKey);
            jsonObject.put("uploadId", mUploadId);
        } catch (JSONException e) {
            CloudStorageLogUtil.e(TAG, "Null JSON key during uploadComplete");
            return;
        }

        ICompletionHandler completionHandler = new ICompletionHandler() {
            @Override
            public void complete(ResponseInfo info, byte[] response) {
                if (info.isOK()) {
                    removeRecord();
                    onProgress(1.00);
                    onComplete(info);
                } else if (info.needRetry() && retried < 3) {
                    // Same split as in initUpload: refresh the access token first for token, key
                    // or connection errors, otherwise resend directly.
                    if (info.accessTokenExpire() || info.publicKeyExpire()
                            || info.isConnectionBroken()) {
                        IAccessTokenQueryHandler handler =
                                new IAccessTokenQueryHandler() {
                                    @Override
                                    public void onSuccess(String accessToken) {
                                        updateUploadConfig(accessToken);
                                        uploadComplete(retried + 1);
                                    }

                                    @Override
                                    public void onFailure(ResponseInfo info) {
                                        onComplete(info);
                                    }
                                };
                        if (info.publicKeyExpire()) {
                            AccessTokenManager.getInstance().updateConfig(info.mBody);
                        }
                        AccessTokenManager.getInstance().reqAccessToken(handler, mAccessToken);
                    } else {
                        uploadComplete(retried + 1);
                    }
                } else {
                    onComplete(info);
                }
            }
        };
        postAsync(url, ocHeaders, "application/json", jsonObject, null,
                completionHandler);
    }

    /**
     * Callbacks for uploadPart: onMissingContext runs when the server answers 598 or 599, and
     * onSuccess runs when a part that is not the last one is accepted.
     */
    private interface UploadPartHandler {

        void onMissingContext();

        void onSuccess();
    }

    /**
     * Registers the part that ends at offset, sending its stored context from mContexts. A final
     * part leads to uploadComplete instead of partHandler.onSuccess, and every failure not retried
     * or redirected ends the request through onComplete.
     */
    private void uploadPart(final long offset, final int retried, final UploadPartHandler partHandler) {
        String url = getUrl(mHost, OLCOUD_URL_ALI_UPLOAD_PART);
        StringMap ocHeaders = new StringMap();
        ocHeaders.put("ocloud-chunk-size", String.valueOf(mConfig.mChunkSize));
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", mFileKey);
            jsonObject.put("uploadId", mUploadId);
            jsonObject.put("partNumber", calcPartNumber(offset));
            // mContexts is indexed from 0 while part numbers start at 1.
            jsonObject.put("ctx", mContexts[calcPartNumber(offset) - 1]);
        } catch (JSONException e) {
            CloudStorageLogUtil.e(TAG, "Null JSON key during uploadPart");
            ResponseInfo errorInfo = ResponseInfo.invalidArgument(e.getMessage());
            onComplete(errorInfo);
            return;
        }

        ICompletionHandler completionHandler = new ICompletionHandler() {
            @Override
            public void complete(ResponseInfo info, byte[] response) {
                int partNumber = calcPartNumber(offset);
                if (info.isOK()) {
                    if (CloudStorageLogUtil.isQeAssert()) {
                        CloudStorageLogUtil.d(TAG, "uploadPart completed: " + partNumber);
                    }
                    // With mPutThreshold 4194304 and mSize 10485760, mSize / mPutThreshold is 2,
                    // so part 3 is last; with mSize 8388608 the division is exact and part 2 is
                    // last.
                    boolean isLastPart = (mSize % mConfig.mPutThreshold == 0)
                            && (partNumber == (int) (mSize / mConfig.mPutThreshold));
                    if (isLastPart || partNumber == (int) (mSize / mConfig.mPutThreshold) + 1) {
                        uploadComplete(0);
                    } else {
                        partHandler.onSuccess();
                    }
                } else if (info.needRetry() && retried < 3) {
                    if (info.accessTokenExpire() || info.publicKeyExpire()
                            || info.isConnectionBroken()) {
                        IAccessTokenQueryHandler handler =
                                new IAccessTokenQueryHandler() {
                                    @Override
                                    public void onSuccess(String accessToken) {
                                        updateUploadConfig(accessToken);
                                        uploadPart(offset, retried + 1, partHandler);
                                    }

                                    @Override
                                    public void onFailure(ResponseInfo info) {
                                        onComplete(info);
                                    }
                                };
                        if (info.publicKeyExpire()) {
                            AccessTokenManager.getInstance().updateConfig(info.mBody);
                        }
                        AccessTokenManager.getInstance().reqAccessToken(handler, mAccessToken);
                    } else {
                        uploadPart(offset, retried + 1, partHandler);
                    }
                } else if (info.mStatusCode == 598
                        || info.mStatusCode == 599) {
                    partHandler.onMissingContext();
                } else if (info.needSwitchServerAndUpdateConfig() && retried < 3) {
                    ServerConfigManager.getInstance()
                            .reqUploadHost(mHandler, true, new IQueryHandler() {
                                @Override
                                public void onSuccess() {
                                    mHost = ServerConfigManager.getInstance().getUploadHost();
                                    nextTask(0, mSize, retried + 1, mHost);
                                }

                                @Override
                                public void onFailure(ResponseInfo info) {
                                    onComplete(info);
                                }
                            });
                } else {
                    onComplete(info);
                }
            }
        };

        postAsync(url, ocHeaders, "application/json", jsonObject, null, completionHandler);
    }

    /**
     * Maps an exclusive end offset to the 1-based 4 MiB part that holds the byte just before it:
     * 4194304 gives 1, 4194305 gives 2, and 0 is treated as part 1.
     */
    private int calcPartNumber(long offset) {
        if (offset != 0) {
            return 1 + (int) ((offset - 1) / 4194304L);
        }

        return 1;
    }

}
