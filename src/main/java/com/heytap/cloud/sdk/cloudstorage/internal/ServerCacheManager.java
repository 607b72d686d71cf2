/*
 * Asks the cloud server to delete one stored file and reports the outcome through a
 * DeleteCacheHandler. deleteServerExpiredFile puts the file key in a JSON body, signs the request
 * with headers from addCommonHeaders and posts it asynchronously. When the reply says the access
 * token or public key has expired, it gets a new token from AccessTokenManager and calls itself
 * again with the retry count raised by one. Any other failure, or running out of retries, goes
 * straight to onFailure.
 */
package com.heytap.cloud.sdk.cloudstorage.internal;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.cloud.sdk.cloudstorage.common.OCloudSyncManager;
import com.heytap.cloud.sdk.cloudstorage.http.FileSyncModel;
import com.heytap.cloud.sdk.cloudstorage.http.HttpUrlProvider;
import com.heytap.cloud.sdk.cloudstorage.http.ResponseInfo;
import com.heytap.cloud.sdk.cloudstorage.utils.ApkInfoHelper;
import com.heytap.cloud.sdk.cloudstorage.utils.CloudDeviceInfo;
import com.heytap.cloud.sdk.cloudstorage.utils.CloudStorageLogUtil;
import com.heytap.cloud.sdk.cloudstorage.utils.MD5Utils;
import com.heytap.cloud.sdk.cloudstorage.utils.MobileHelper;
import com.heytap.cloud.sdk.cloudstorage.utils.SharedPrefUtils;
import com.heytap.cloud.sdk.cloudstorage.utils.StringMap;
import com.heytap.cloud.sdk.cloudstorage.utils.UrlSafeBase64;

import org.json.JSONObject;

public class ServerCacheManager {
    private static final String TAG = "ServerCacheManager";

    /**
     * Receives the result of deleteServerExpiredFile; onFailure gets either the server's
     * ResponseInfo or one built locally for an argument error.
     */
    public interface DeleteCacheHandler {
        void onSuccess();

        void onFailure(ResponseInfo info);
    }

    /**
     * OCLOUD-SIGN is the MD5 of aesSecretKey, accessToken, bucket, fileName, guid, versionCode and
     * aesSecretKey again, joined in that order. The signature uses the raw fileName, while the
     * OCLOUD-FILENAME header carries its URL-safe Base64 form, so a change to any signed header
     * value has to be made in both places.
     */
    private static StringMap addCommonHeaders(String fileName, String aesSecretKey, String accessToken) {
        StringMap headers = new StringMap();
        Context context = OCloudSyncManager.getInstance().getApplicationContext();
        headers.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
        // Read once because the same id is sent in OCLOUD-IMEI and also goes into the signature.
        String guid = CloudDeviceInfo.getDeviceId();
        headers.put("OCLOUD-IMEI", guid);
        headers.put("OCLOUD-MODEL", MobileHelper.getSystemModel());
        int versionCode = ApkInfoHelper.getVersionCode(context);
        headers.put("OCLOUD-VERSION", versionCode);
        headers.put("OCLOUD-SDK-VERSION", "1.1.9");
        headers.put("OCLOUD-APPID", ApkInfoHelper.getPackageName(context));
        headers.put("OCLOUD-FILENAME", UrlSafeBase64.encodeToString(fileName));
        // The bucket is read from shared preferences, where ServerConfigManager.updateConfig
        // stores it whenever a config response has a non-empty bucket.
        String bucket = SharedPrefUtils.getBucket(context);
        headers.put("OCLOUD-BUCKET", bucket);
        headers.put("OCLOUD-ACCESSTOKEN", accessToken);
        String sign = MD5Utils.calcMd5(aesSecretKey + accessToken + bucket + fileName + guid + versionCode + aesSecretKey);
        headers.put("OCLOUD-SIGN", sign);
        return headers;
    }

    /**
     * fileKey is the only field of the request body, while fileLocalPath is what gets signed and
     * sent as the file name header. Callers start retried at 0.
     */
    public static void deleteServerExpiredFile(String fileKey, final String fileLocalPath,
                                               final String aesSecretKey, final String accessToken,
                                               final int retried, final DeleteCacheHandler completeHandler) {
        JSONObject putParams = new JSONObject();
        try {
            putParams.put("key", fileKey);
        } catch (Exception e) {
            CloudStorageLogUtil.e(TAG, "deleteServerExpiredFile error = " + e);
            completeHandler.onFailure(ResponseInfo.invalidArgument(e.getMessage()));
            return;
        }

        ICompletionHandler responseHandler = new ICompletionHandler() {
            @Override
            public void complete(ResponseInfo info, byte[] response) {
                try {
                    if (info.isOK()) {
                        completeHandler.onSuccess();
                    } else {
                        // Retries only on an expired token or public key, and only while retried
                        // is 0, 1 or 2, so at most three refreshed attempts follow the first post.
                        if ((info.accessTokenExpire() || info.publicKeyExpire()) && retried < 3) {
                            IAccessTokenQueryHandler queryHandler = new IAccessTokenQueryHandler() {
                                @Override
                                public void onSuccess(String accessToken) {
                                    deleteServerExpiredFile(fileKey, fileLocalPath,
                                            aesSecretKey, accessToken, retried + 1, completeHandler);
                                }

                                @Override
                                public void onFailure(ResponseInfo info) {
                                    completeHandler.onFailure(info);
                                }
                            };

                            // On public key expiry, the config in the error body is applied before
                            // a new token is requested.
                            if (info.publicKeyExpire()) {
                                AccessTokenManager.getInstance().updateConfig(info.mBody);
                            }

                            // The currently stored token is passed on as the old token to be
                            // replaced.
                            String oldAccessToken = SharedPrefUtils.getAccessToken(OCloudSyncManager.getInstance().getApplicationContext());
                            AccessTokenManager.getInstance().reqAccessToken(queryHandler, oldAccessToken);
                            return;
                        } else {
                            JSONObject json = info.mBody;
                            if (json != null) {
                                String data = json.optString("data");
                                if (!TextUtils.isEmpty(data)) {
                                    // This parse only feeds the failError log; if data is not
                                    // valid JSON, the catch below still reports onFailure.
                                    JSONObject jsonObject = new JSONObject(data);
                                    CloudStorageLogUtil.e(TAG, "delete server expired file failure, error = " + jsonObject.optString("failError"));
                                }
                            }
                        }
                        completeHandler.onFailure(info);
                    }
                } catch (Exception e) {
                    CloudStorageLogUtil.e(TAG, "parsers status code failure,  " + e.toString());
                    completeHandler.onFailure(info);
                }
            }
        };

        StringMap headers = addCommonHeaders(fileLocalPath, aesSecretKey, accessToken);
        String url = HttpUrlProvider.getInstance().getDeleteInvalidFileUrl();

        FileSyncModel.postAsync(
                null,
                url,
                putParams,
                "application/json",
                headers,
                null,
                responseHandler,
                null);
    }

}
