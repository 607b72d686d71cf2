/*
 * Uploads a local file in resumable pieces: the file is split into 4 MiB (4194304-byte) blocks,
 * and each block is sent as one or more chunks of the configured size. execute() validates
 * settings, opens the file and may resume from a saved record; nextTask() is then the single
 * dispatch point. While the offset is below the end it calls upload(), which sends each block's
 * first chunk to mkblk and later chunks to bput. Once offset reaches end it calls
 * uploadComplete(), which posts the collected block contexts to mkfile. Each request is
 * AES-encrypted and CRC-tagged, and the next request is started only from the previous response's
 * callback. Because the requests run one after another, the shared fields mHeaders, mChunkBuffer,
 * mCrc32 and mContexts can be reused across them.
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
import com.heytap.cloud.sdk.cloudstorage.utils.StringUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  This class is intended for internal use only.
 *  which it is not supposed to be exposed to the users.
 */

public class ResumeQiNiuFileUploadRequest extends BaseUploadRequest {

    private static final String TAG = "ResumeQiNiuFileUploadRequest";

    /**
     * The %d is filled by getMakeBlockUrl with the block length in bytes.
     */
    private static final String OCLOUD_URL_QINIU_MAKE_BLOCK = "/logservice/v1/qiniu/mkblk/%d";

    /**
     * The %s takes the block context returned for the previous chunk, and the %d takes the chunk's
     * offset inside its block.
     */
    private static final String OCLOUD_URL_QINIU_PUT_CHUNK = "/logservice/v1/qiniu/bput/%s/%d";

    /**
     * The %d is filled with the total file size, mSize.
     */
    private static final String OCLOUD_URL_QINIU_MAKE_FILE = "/logservice/v1/qiniu/mkfile/%d";

    /**
     * CRC32 of the body most recently sent; every request overwrites it before building headers.
     */
    protected long mCrc32;

    /**
     * File length, set in init(); until then it is 0.
     */
    protected long mSize;
    /**
     * Captured at construction and compared with the recorded modify_time, so a file that changed
     * since the last run starts from offset 0.
     */
    protected final long mModifyTime;
    /**
     * Key under which the recorder stores progress; it is generated from the file's absolute path,
     * so the same path maps to the same record.
     */
    protected final String mRecorderKey;
    /**
     * One header map is shared by all requests; each step overwrites OCLOUD-CRC32 and
     * ocloud-chunk-size before posting.
     */
    protected final StringMap mHeaders;
    protected Configuration mConfig;
    protected RandomAccessFile mFile;
    /**
     * Reused read buffer of exactly mConfig.mChunkSize bytes; calcPutSize never asks for more, so
     * reads always fit.
     */
    protected byte[] mChunkBuffer;
    /**
     * One context per block, indexed by offset / 4194304; makeFile joins them with commas as its
     * request body.
     */
    protected String[] mContexts;

    protected String mUploadId = "";
    protected String mFileKey = "";

    public ResumeQiNiuFileUploadRequest(Handler handler, OCUploadOption option, Configuration config,
                                        Context context, ICompleteCallback completeCallback) {
        super(handler, option, context, completeCallback);

        mConfig = config;
        mModifyTime = mF.lastModified();

        mRecorderKey = mConfig.mKeyGen.gen("upload", mF.getAbsolutePath());
        mHeaders = new StringMap();

        // Allocated once; every chunk read overwrites it in place.
        mChunkBuffer = new byte[mConfig.mChunkSize];
    }

    private String getMakeFileUrl(String host) {
        return String.format(Locale.ENGLISH, host + String.format(Locale.ENGLISH, OCLOUD_URL_QINIU_MAKE_FILE, mSize));
    }

    /**
     * A chunk counts as accepted only with status 200, no error, and a body carrying both ctx and
     * OCLOUD-CRC32.
     */
    protected static boolean isChunkOK(ResponseInfo info, JSONObject res) {
        return info.mStatusCode == 200 && info.mError == null && (isChunkResOK(res));
    }

    /**
     * Probes the two keys; any exception, including a null res, yields false.
     */
    protected static boolean isChunkResOK(JSONObject res) {
        try {
            res.getString("ctx");
            res.getLong("OCLOUD-CRC32");
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Reads the chunk at offset, encrypts it and posts it to mkblk with the whole block's size in
     * the URL. If the file has disappeared, both the local and server records are removed before
     * failing.
     */
    private void makeBlock(String host, long offset, int blockSize, int chunkSize,
                           IProgressHandler progressHandler, ICompletionHandler completionHandler) {
        String url;
        try {
            if (!mF.exists()) {
                removeRecord();
                removeServerRecord();
                onComplete(ResponseInfo.fileError(new FileNotFoundException("file not exist")));
                return;
            }

            mFile.seek(offset);
            mFile.read(mChunkBuffer, 0, chunkSize);
        } catch (IOException e) {
            onComplete(ResponseInfo.fileError(e));
            return;
        }

        url = getMakeBlockUrl(host, blockSize);

        // A null or empty encryption result ends the upload with an invalid-argument error instead
        // of posting.
        byte[] aesData = AESUtil.encrypt(mAESSecretKey, mChunkBuffer);

        if (aesData == null || aesData.length <= 0) {
            onComplete(ResponseInfo.invalidArgument("encrypt file failure"));
            return;
        }

        // 计算 chunk crc32 进行校验
        mCrc32 = Crc32.bytes(aesData, 0, chunkSize);
        mHeaders.put("OCLOUD-CRC32", mCrc32);
        mHeaders.put("ocloud-chunk-size", String.valueOf(chunkSize));

        postAsync(url, mHeaders, aesData, chunkSize, progressHandler, completionHandler);
    }

    /**
     * The chunk-size header is reset to the configured chunk size, because the last chunk may have
     * left a smaller value in the shared map.
     */
    private void makeFile(String host, ICompletionHandler completionHandler) {
        mHeaders.put("ocloud-chunk-size", String.valueOf(mConfig.mChunkSize));
        String url = getMakeFileUrl(host);
        // The body is the block contexts in block order, e.g. "c0,c1,c2", and its CRC covers the
        // whole body.
        byte[] body = StringUtils.join(mContexts, ",").getBytes(StandardCharsets.UTF_8);
        mCrc32 = Crc32.bytes(body);
        mHeaders.put("OCLOUD-CRC32", mCrc32);
        postAsync(url, mHeaders, body, null, completionHandler);
    }

    /**
     * Same read, encrypt and post steps as makeBlock, but it appends to an existing block using
     * that block's context and the in-block offset in the URL.
     */
    private void putChunk(String host, long offset, int chunkSize, String context,
                          IProgressHandler progressHandler, ICompletionHandler completionHandler) {
        String url;
        try {
            if (!mF.exists()) {
                removeRecord();
                onComplete(ResponseInfo.fileError(new FileNotFoundException("file not exist")));
                removeServerRecord();
                return;
            }

            mFile.seek(offset);
            mFile.read(mChunkBuffer, 0, chunkSize);
        } catch (IOException e) {
            onComplete(ResponseInfo.fileError(e));
            return;
        }

        url = getPutChunkFileUrl(host, offset, context);

        byte[] aesData = AESUtil.encrypt(mAESSecretKey, mChunkBuffer);

        if (aesData == null || aesData.length <= 0) {
            onComplete(ResponseInfo.invalidArgument("encrypt file failure"));
            return;
        }

        mCrc32 = Crc32.bytes(aesData, 0, chunkSize);
        mHeaders.put("OCLOUD-CRC32", mCrc32);
        mHeaders.put("ocloud-chunk-size", String.valueOf(chunkSize));

        postAsync(url, mHeaders, aesData, chunkSize, progressHandler, completionHandler);
    }

    /**
     * Sends one chunk starting at offset; its length is the configured chunk size or the remainder
     * of the file. With a 5,000,000-byte file, a 1 MiB chunk size and offset 4,194,304, the chunk
     * is 805,696 bytes.
     */
    private void upload(final long offset, final long end, final int retried, final String fileKey) {
        final int chunkSize = (int) calcPutSize(offset);
        final long finalOffset = offset;
        IProgressHandler progressHandler = new IProgressHandler() {
            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                // Progress is (offset + bytesWritten) / mSize, e.g. (4 MiB + 1 MiB) / 10 MiB =
                // 0.5. It is capped at 0.99 so that 1.0 is reported only after mkfile succeeds.
                double percent = (double) (finalOffset + bytesWritten) / (double) mSize;
                if (percent > 0.99) {
                    percent = 0.99;
                }
                getBaseRequest().onProgress(percent);
            }
        };

        ICompletionHandler completionHandler = new ICompletionHandler() {
            @Override
            public void complete(ResponseInfo info, byte[] jsonData) {
                // When the request failed on a broken link and the device has no network, the
                // upload ends at once with that response.
                if (info.isNetworkBroken() && !AndroidNetwork.isNetWorkReady()) {
                    CloudStorageLogUtil.e(TAG, "upload() failed. info " + info);
                    if (!AndroidNetwork.isNetWorkReady()) {
                        onComplete(info);
                        return;
                    }
                }
                if (info.isOK()) {
                    // An OK response with no body is retried up to mRetryMax times; after that the
                    // branch below fails it.
                    if ((retried < mConfig.mRetryMax) && info.mBody == null) {
                        nextTask(offset, end, retried + 1, fileKey);
                        return;
                    }
                    if (info.mBody == null) {
                        CloudStorageLogUtil.e(TAG, "upload()  failure , info.mBody is null");
                        ResponseInfo info1 = ResponseInfo.invalidArgument("mBody is null");
                        onComplete(info1);
                    } else {
                        String context = null;
                        try {
                            JSONObject response = info.mBody;
                            // The context comes from data.ctx. A missing data object, ctx or crc32
                            // throws, and the upload then ends with an invalid-argument error.
                            JSONObject jsondata = response.getJSONObject("data");
                            if (jsonData == null) {
                                CloudStorageLogUtil.e(TAG, "upload() response data object is null");
                                ResponseInfo info2 = ResponseInfo.invalidArgument("jsondata is null");
                                onComplete(info2);
                                return;
                            }
                            context = jsondata.getString("ctx");
                            jsondata.getLong("crc32");
                        } catch (JSONException e) {
                            CloudStorageLogUtil.e(TAG, "upload() context parse failure , " + e.toString());
                            ResponseInfo info3 = ResponseInfo.invalidArgument("jsondata parse failure");
                            onComplete(info3);
                            return;
                        } catch (Exception e3) {
                            CloudStorageLogUtil.e(TAG, "upload() failure , " + e3.toString());
                            ResponseInfo info4 = ResponseInfo.invalidArgument("upload() failure.");
                            onComplete(info4);
                            return;
                        }
                        // Reached only if ctx parsed as null; it retries while retries remain,
                        // otherwise the null is stored.
                        if (context == null && (retried < mConfig.mRetryMax)) {
                            nextTask(offset, end, retried + 1, fileKey);
                            return;
                        }

                        // Each chunk's ctx replaces the one before it for the same block, so
                        // putChunk always chains from the latest value and makeFile sees each
                        // block's final context.
                        mContexts[(int) (offset / 4194304L)] = context;
                        // On a normal run, end equals mSize and the next offset is saved. On a
                        // single-block re-upload started by uploadComplete, mSize is saved so that
                        // a resume goes straight to mkfile.
                        if (end == mSize) {
                            record(offset + chunkSize);
                        } else {
                            record(mSize);
                        }
                        // Success resets the retry counter for the next chunk.
                        nextTask(offset + chunkSize, end, 0, fileKey);
                    }
                } else if (!isChunkOK(info, info.mBody)) {//分片处理
                    if (retried >= mConfig.mRetryMax) {
                        onComplete(info);
                        return;
                    }
                    // 598/599 restart at the block's first chunk because the block must be rebuilt
                    // through mkblk; offset 5,242,880 becomes 4,194,304.
                    if (info.mStatusCode == 598 || info.mStatusCode == 599) {
                        final long firstChunkOffsetInBlock = offset / 4194304L * 4194304L;
                        nextTask(firstChunkOffsetInBlock, end, retried + 1, fileKey);
                    } else if (info.accessTokenExpire() || info.publicKeyExpire() || info.isConnectionBroken()) {

                        IAccessTokenQueryHandler handler = new IAccessTokenQueryHandler() {
                            @Override
                            public void onSuccess(String token) {
                                updateUploadConfig(token);
                                nextTask(offset, end, retried + 1, fileKey);
                            }

                            @Override
                            public void onFailure(ResponseInfo info) {
                                onComplete(info);
                            }
                        };

                        // On public key expiry the configuration is refreshed from the response
                        // body before the token is requested.
                        if (info.publicKeyExpire()) {
                            AccessTokenManager.getInstance().updateConfig(info.mBody);
                        }
                        AccessTokenManager.getInstance().reqAccessToken(handler, mAccessToken);
                    } else {
                        // When the server must be switched, a new upload host is fetched and the
                        // whole file restarts from 0 on that host. The retry count is kept, not
                        // incremented.
                        if (info.needSwitchServerAndUpdateConfig() && retried < mConfig.mRetryMax) {
                            ServerConfigManager.getInstance().reqUploadHost(mHandler, true, new IQueryHandler() {
                                @Override
                                public void onSuccess() {
                                    mHost = ServerConfigManager.getInstance().getUploadHost();
                                    nextTask(0, mSize, retried, mHost);
                                }

                                @Override
                                public void onFailure(ResponseInfo info) {
                                    onComplete(info);
                                }
                            });
                        } else {
                            // Any other failure simply resends the same chunk.
                            nextTask(offset, end, retried + 1, fileKey);
                        }
                    }
                } else {
                    // Reached when isOK() is false but the chunk check still passes; the response
                    // is passed on as the final result.
                    onComplete(info);
                }
            }
        };

        // An offset on a block boundary opens a new block; any other offset appends to the current
        // block using its stored context.
        if (offset % 4194304L == 0) {
            onMakeBlock(fileKey, offset, chunkSize, retried, progressHandler, completionHandler);
        } else {
            putChunk(fileKey, offset, chunkSize, mContexts[(int) (offset / 4194304L)], progressHandler, completionHandler);
        }
    }

    /**
     * Runs the final mkfile step. On success it deletes the local record, reports progress 1.0 and
     * completes.
     */
    private void uploadComplete(final long offset, final long end, final int retried, final String fileKey) {
        afterUploadComplete(offset, end, retried, fileKey, new ICompletionHandler() {
            @Override
            public void complete(ResponseInfo info, byte[] jsonData) {
                // With a broken link and no network available, it fails immediately instead of
                // retrying.
                if (info.isNetworkBroken() && !AndroidNetwork.isNetWorkReady() && !AndroidNetwork.isNetWorkReady()) {
                    onComplete(info);
                    return;
                }

                if (info.isOK()) {
                    removeRecord();
                    onProgress(1.0);
                    onComplete(info);
                } else if (info.needRetry() && retried < mConfig.mRetryMax) {
                    // The ocloud-block-mising header names a context. Its index b selects the
                    // block to resend, e.g. b = 2 in a 10 MiB file resends 8,388,608 to
                    // 10,485,760, after which nextTask reaches mkfile again.
                    if (info.mStatusCode == 598 || info.mStatusCode == 599) { // block segment mis
                        String blockSegMis = (String) info.mHeaders.get("ocloud-block-mising");
                        int b = ResumeQiNiuFileUploadRequest.this.getBlock(blockSegMis);
                        // If no stored context matches the header, the upload fails with the
                        // server's response.
                        if (b >= 0) {
                            final long blockOffset = (((b) * 4194304L));
                            long blockSize = ResumeQiNiuFileUploadRequest.this.calcBlockSize(blockOffset);
                            ResumeQiNiuFileUploadRequest.this.nextTask(blockOffset, blockOffset + blockSize, retried + 1, fileKey);

                        } else {
                            onComplete(info);
                        }
                    } else if (info.accessTokenExpire() || info.publicKeyExpire() || info.isConnectionBroken()) {
                        IAccessTokenQueryHandler handler = new IAccessTokenQueryHandler() {
                            @Override
                            public void onSuccess(String token) {
                                updateUploadConfig(token);
                                nextTask(offset, end, retried + 1, fileKey);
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
                        // Other retryable errors resend mkfile, because offset still equals end.
                        nextTask(offset, end, retried + 1, fileKey);
                    }
                } else {
                    // Non-retryable errors, or exhausted retries, end the upload.
                    CloudStorageLogUtil.e(TAG, "ResumeUploader Other Errors : " + info.toString());
                    onComplete(info);
                }
            }
        });
    }

    /**
     * Hook for the final step; by default it sends mkfile, with fileKey acting as the host.
     */
    protected void afterUploadComplete(final long offset, final long end, final int retried, final String fileKey, ICompletionHandler completionHandler) {
        makeFile(fileKey, completionHandler);
    }

    /**
     * Returns the remaining bytes capped at 4 MiB. For mSize 10,485,760 and offset 8,388,608 the
     * result is 2,097,152.
     */
    protected long calcBlockSize(long offset) {
        long blockSize = mSize - offset;
        if (blockSize >= 4194304L) {
            blockSize = 4194304L;
        }
        return blockSize;
    }

    /**
     * Returns the remaining bytes capped at mConfig.mChunkSize; only the last chunk of the file
     * can be shorter.
     */
    protected long calcPutSize(long offset) {
        long nextChunkSize = mSize - offset;
        if (nextChunkSize >= mConfig.mChunkSize) {
            nextChunkSize = mConfig.mChunkSize;
        }
        return nextChunkSize;
    }

    /**
     * If init() fails it has already reported through onComplete. Otherwise the upload starts at
     * the recovered offset, or 0, on mHost.
     */
    @Override
    protected void execute() {
        if (init()) {
            long offset = recoveryFromRecord();
            nextTask(offset, mSize, 0, mHost);
        }
    }

    /**
     * Compares the argument with the stored block contexts and returns the matching block index.
     * It returns -1 for null, empty or no match.
     */
    protected int getBlock(String offset) {
        if (StringUtils.isNullOrEmpty(offset)) {
            return -1;
        }
        for (int i = 0; i < mContexts.length; i++) {
            if (offset.equals(mContexts[i])) {
                return i;
            }
        }
        return -1;
    }

    protected String getMakeBlockUrl(String host, int blockSize) {
        return String.format(Locale.ENGLISH, host + OCLOUD_URL_QINIU_MAKE_BLOCK, blockSize);
    }

    /**
     * The in-block offset goes into the URL, e.g. offset 5,242,880 gives 1,048,576 in block 1.
     */
    protected String getPutChunkFileUrl(String host, long offset, String context) {
        int chunkSize = (int) (offset % 4194304L);
        return String.format(Locale.ENGLISH, host + OCLOUD_URL_QINIU_PUT_CHUNK, context, chunkSize);
    }

    /**
     * Requires a bucket, public key and host, then opens the file read-only and sizes mContexts.
     * Each failure is reported through onComplete, and false stops execute().
     */
    protected boolean init() {
        if (TextUtils.isEmpty(mBucket)) {
            CloudStorageLogUtil.e(TAG, "mBucket is empty.");
            onComplete(ResponseInfo.invalidArgument("mBucket is empty"));
            return false;
        }
        if (TextUtils.isEmpty(mPublicKey)) {
            CloudStorageLogUtil.e(TAG, "mPublicKey is empty.");
            onComplete(ResponseInfo.invalidArgument("mPublicKey is empty"));
            return false;
        }
        if (TextUtils.isEmpty(mHost)) {
            CloudStorageLogUtil.e(TAG, "mHost is empty.");
            onComplete(ResponseInfo.invalidArgument("mHost is empty"));
            return false;
        }

        try {
            mFile = new RandomAccessFile(mF, "r");
            mSize = mF.length();
            // Must follow the size read, because the context array length depends on mSize.
            initFileSize();
        } catch (FileNotFoundException e) {
            CloudStorageLogUtil.e(TAG, "ResumeUploader FileNotFoundException : " + e);
            onComplete(ResponseInfo.fileError(e));
            return false;
        }
        return true;
    }

    public void initFileSize() {
        // Ceiling division gives one slot per block: 10,485,760 bytes gives 3 slots, 4,194,305
        // gives 2, and 0 gives none.
        mContexts = new String[(int) ((mSize + 4194304L - 1) / 4194304L)];
    }

    protected void nextTask(long offset, long end, int retried, String fileKey) {
        // When CheckAllUploadStatus() returns false, the chain stops here without calling
        // onComplete.
        if (!CheckAllUploadStatus()) {
            return;
        }

        // Reaching the end offset switches from sending chunks to the mkfile phase.
        if (offset == end) {
            uploadComplete(offset, end, retried, fileKey);
        } else {
            upload(offset, end, retried, fileKey);
        }
    }

    /**
     * Works out the block size for this offset before delegating to makeBlock; it is protected so
     * subclasses can change how blocks are opened.
     */
    protected void onMakeBlock(String fileKey, long offset, int chunkSize, int retried,
                               IProgressHandler progressHandler, ICompletionHandler completionHandler) {
        int blockSize = (int) calcBlockSize(offset);
        makeBlock(fileKey, offset, blockSize, chunkSize, progressHandler, completionHandler);
    }

    protected void record(long offset) {
        // Nothing is saved without a recorder, or at offset 0, since recovery treats 0 as starting
        // over anyway.
        if (mConfig.mRecorder == null || offset == 0) {
            return;
        }

        // The written fields are exactly the ones recoveryFromRecord reads back. The timestamp
        // lets records older than a day be discarded.
        String data = String.format(Locale.US,
                "{\"size\":%d, \"offset\":%d, \"modify_time\":%d, \"secret_key\":\"%s\", \"host\":\"%s\", \"contexts\":[%s], \"upload_id\":\"%s\", \"key\":\"%s\", \"aes_secret_key\":\"%s\", \"file_path\":\"%s\", \"access_token\":\"%s\", \"timestamp\":\"%d\"}",
                mSize, offset, mModifyTime, mPublicKey, mHost, StringUtils.jsonJoin(mContexts), mUploadId, mFileKey, mAESSecretKey, mFilePath, mAccessToken, System.currentTimeMillis());

        mConfig.mRecorder.set(mRecorderKey, data.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Returns the offset to resume from, or 0 to start over. It falls back to 0 when there is no
     * recorder, no data, unparsable JSON, or an expired record, and also on offset 0, a different
     * modify time or size, or empty contexts.
     */
    protected long recoveryFromRecord() {
        if (mConfig.mRecorder == null) {
            return 0;
        }
        byte[] data = mConfig.mRecorder.get(mRecorderKey);
        if (data == null) {
            return 0;
        }
        String json = new String(data, StandardCharsets.UTF_8);
        JSONObject obj;
        try {
            obj = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }

        long timestamp = obj.optLong("timestamp", 0);
        long current = System.currentTimeMillis();
        // Records older than 86,400,000 ms (24 hours) are deleted and the upload restarts from 0.
        if (current - timestamp > 86400000L) {
            CloudStorageLogUtil.w(TAG, "recoveryFromRecord upload record has been expired.");
            removeRecord();
            return 0;
        }

        // Host, upload id, file key and public key are applied before the consistency check below,
        // so they change even when the method then returns 0.
        String host = obj.optString("host");
        if (!StringUtils.isNullOrEmpty(host)) {
            mHost = host;
        }
        mUploadId = obj.optString("upload_id");
        mFileKey = obj.optString("key");

        long offset = obj.optLong("offset", 0);
        long modifyTime = obj.optLong("modify_time", 0);
        long totalSize = obj.optLong("size", 0);
        mPublicKey = obj.optString("secret_key");
        JSONArray contexts = obj.optJSONArray("contexts");

        if (offset == 0 || modifyTime != mModifyTime || totalSize != mSize || contexts == null || contexts.length() == 0) {
            return 0;
        }

        // Copies the contexts by index; the size check above ensures the block count matches
        // mContexts.
        for (int i = 0; i < contexts.length(); i++) {
            mContexts[i] = contexts.optString(i);
        }

        String aesSecretKey = obj.optString("aes_secret_key");
        // The AES key and access token are restored together only when a key was saved, so the
        // remaining chunks are encrypted with the same key as the earlier ones.
        if (!TextUtils.isEmpty(aesSecretKey)) {
            mAESSecretKey = aesSecretKey;
            mAccessToken = obj.optString("access_token");
        }

        if (CloudStorageLogUtil.isQeAssert()) {
            CloudStorageLogUtil.d(TAG, "recoveryFromRecord() mFileKey = " + mFileKey + ", mUploadId = " + mUploadId);
        }
        return offset;
    }

    /**
     * Deletes the local progress record, so the next run starts from 0.
     */
    protected void removeRecord() {
        if (mConfig.mRecorder != null) {
            mConfig.mRecorder.del(mRecorderKey);
        }
    }

    /**
     * Delegates cleanup to the recorder, passing the file key, path, AES key and access token.
     */
    protected void removeServerRecord() {
        if (mConfig.mRecorder != null) {
            mConfig.mRecorder.removeServerRecord(mFileKey, mFilePath, mAESSecretKey, mAccessToken);
        }
    }


}
