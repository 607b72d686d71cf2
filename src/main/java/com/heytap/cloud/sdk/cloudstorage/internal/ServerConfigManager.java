/*
 * Fetches the upload host from the server config endpoint and caches it, saving the server
 * version, bucket, app public key and manufacturer from the same response to shared preferences.
 * reqUploadHost answers from the cache unless the cache is empty or force is set; otherwise post
 * builds the request on the given Handler and sends it asynchronously. A successful reply is
 * parsed by getHost and then updateConfig, and only a non-empty host name is stored in
 * mUploadHost. Failed requests are retried after a five-second pause on a new thread, up to three
 * times, unless the reply shows a traffic limit, code 403 or status -1003.
 */
package com.heytap.cloud.sdk.cloudstorage.internal;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.heytap.cloud.sdk.cloudstorage.common.OCloudSyncManager;
import com.heytap.cloud.sdk.cloudstorage.http.FileSyncModel;
import com.heytap.cloud.sdk.cloudstorage.http.HttpUrlProvider;
import com.heytap.cloud.sdk.cloudstorage.http.ResponseInfo;
import com.heytap.cloud.sdk.cloudstorage.utils.ApkInfoHelper;
import com.heytap.cloud.sdk.cloudstorage.utils.CloudStorageLogUtil;
import com.heytap.cloud.sdk.cloudstorage.utils.SharedPrefUtils;
import com.heytap.cloud.sdk.cloudstorage.utils.StringMap;
import com.heytap.cloud.sdk.cloudstorage.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerConfigManager {
    private static final String TAG = "ServerConfigManager";

    /**
     * Pause before each retry of the config request, in milliseconds.
     */
    private static final int retryDelayMs = 5 * 1000;

    /**
     * Cached upload host; null until the first successful config request, and replaced only by a
     * non-empty host name.
     */
    String mUploadHost;

    private ServerConfigManager() {
    }

    /**
     * Holder class: the instance is created when this class is first loaded, which happens on the
     * first getInstance call.
     */
    private static class SingletonHolder {
        private static ServerConfigManager instance = new ServerConfigManager();
    }

    public static ServerConfigManager getInstance() {
        return ServerConfigManager.SingletonHolder.instance;
    }

    /**
     * retry counts the attempts already repeated and starts at 0 from reqUploadHost. Every attempt
     * builds its body on the handler's thread, so the parameters, including the stored server
     * version, are read afresh each time.
     */
    final void post(final Handler handler,
                    final int retry, final IQueryHandler completeHandler) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                JSONObject configParams = new JSONObject();
                try {
                    Context context = OCloudSyncManager.getInstance().getApplicationContext();
                    configParams.put("appId", ApkInfoHelper.getPackageName(OCloudSyncManager.getInstance().getApplicationContext()));
                    configParams.put("sdkVersion", "1.1.9");
                    // Sends the server version saved by the last updateConfig call.
                    configParams.put("serverVersion", SharedPrefUtils.getServerVersion(context));
                } catch (JSONException e) {
                    CloudStorageLogUtil.e(TAG, "reqUploadHost JSONException " + e);
                    completeHandler.onFailure(ResponseInfo.invalidArgument(e.getMessage()));
                    return;
                } catch (Exception e) {
                    CloudStorageLogUtil.e(TAG, "reqUploadHost " + e);
                    completeHandler.onFailure(ResponseInfo.invalidArgument(e.getMessage()));
                    return;
                }

                ICompletionHandler responseHandler = new ICompletionHandler() {
                    @Override
                    public void complete(ResponseInfo info, byte[] response) {
                        try {
                            JSONObject json = info.mBody;
                            if (json == null) {
                                completeHandler.onFailure(info);
                                return;
                            }

                            // optInt yields 0 when the body has no code, which counts as a failure
                            // here even if the HTTP status is OK.
                            int code = json.optInt("code");
                            if (info.isOK() && code == 200) {
                                String address = getHost(info.mBody);
                                if (CloudStorageLogUtil.isQeAssert()) {
                                    CloudStorageLogUtil.v(TAG, "post() address : " + address);
                                }
                                // An OK reply without a usable host name becomes a network error,
                                // so onSuccess is only reached with a non-empty host.
                                if (!StringUtils.isNullOrEmpty(address)) {
                                    mUploadHost = address;
                                    completeHandler.onSuccess();
                                } else {
                                    completeHandler.onFailure(ResponseInfo.networkError());
                                }
                            } else {
                                CloudStorageLogUtil.e(TAG, "reqUploadHost failure , " + info.toString());
                                // A traffic-limited reply is reported at once, without retrying.
                                if (info.isUnderTrafficLimit()) {
                                    completeHandler.onFailure(info);
                                    return;
                                }

                                // Because retry starts at 0, attempts at retry 0, 1 and 2 can each
                                // be repeated, so up to four requests are sent in all.
                                if (code == 403 || retry >= 3) {
                                    completeHandler.onFailure(info);
                                } else {
                                    if (info.mStatusCode == -1003) {
                                        completeHandler.onFailure(info);
                                    } else {
                                        // The sleep runs on a new thread, so neither the handler's
                                        // thread nor the network callback is blocked for five
                                        // seconds. The repeat goes back through post and therefore
                                        // onto the handler.
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    Thread.sleep(retryDelayMs);
                                                    post(handler, retry + 1, completeHandler);
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }).start();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            CloudStorageLogUtil.e(TAG, "reqUploadHost parsers status code failure,  " + e.toString());
                            completeHandler.onFailure(info);
                        }
                    }
                };

                StringMap headers = new StringMap();
                String url = HttpUrlProvider.getInstance().getServerConfigUrl();
                FileSyncModel.postAsync(null, url, configParams, "application/json", headers, null, responseHandler, null);
            }
        });
    }

    public String getUploadHost() {
        return mUploadHost;
    }

    /**
     * force bypasses the cache; SmallFileUploadRequest passes true when a reply asks it to switch
     * server.
     */
    public void reqUploadHost(final Handler handler, boolean force, final IQueryHandler completeHandler) {
        if (!TextUtils.isEmpty(mUploadHost) && !force) {
            completeHandler.onSuccess();
        } else {
            post(handler, 0, completeHandler);
        }
    }

    /**
     * Returns null when the body or its data field is missing or empty. Otherwise the data string
     * is itself parsed as a JSON object by updateConfig.
     */
    final String getHost(JSONObject jsonObj) {

        if (jsonObj == null) {
            return null;
        }

        String data = jsonObj.optString("data");
        if (TextUtils.isEmpty(data)) {
            if (CloudStorageLogUtil.isQeAssert()) {
                CloudStorageLogUtil.e(TAG, "getHost() data is null.");
            }
            return null;
        }

        return updateConfig(data);
    }

    /**
     * synchronized, so concurrent replies save their values one at a time. Returns the hostName
     * field, or an empty string when it is absent, and null on a parse error or a negative server
     * version.
     */
    public synchronized String updateConfig(String data) {

        try {
            JSONObject json = new JSONObject(data);
            String uploadHost = json.optString("hostName");
            int manufacturer = json.optInt("manufacturer");
            String bucket = json.optString("bucket");
            long serverVersion = json.optLong("serverVersion");
            String appPk = json.optString("appPk");
            if (CloudStorageLogUtil.isQeAssert()) {
                CloudStorageLogUtil.e(TAG, "Host() uploadHost =  " + uploadHost + ", manufacturer " + manufacturer
                        + ", bucket " + bucket + ", serverVersion " + serverVersion + ", appPk " + appPk);
            }
            // A negative server version rejects the whole config before anything is saved; a
            // missing one reads as 0 and is saved.
            if (serverVersion < 0) {
                return null;
            }

            SharedPrefUtils.putServerVersion(OCloudSyncManager.getInstance().getApplicationContext(), serverVersion);
            // Empty bucket or key values leave the stored ones unchanged; non-empty values are
            // trimmed before saving.
            if (!StringUtils.isNullOrEmpty(bucket)) {
                SharedPrefUtils.putBucket(OCloudSyncManager.getInstance().getApplicationContext(), bucket.trim());
            }

            if (!StringUtils.isNullOrEmpty(appPk)) {
                SharedPrefUtils.putAppPublicKey(OCloudSyncManager.getInstance().getApplicationContext(), appPk.trim());
            }
            // Manufacturer is saved only when positive, so the 0 read from a missing field leaves
            // the stored value unchanged.
            if (manufacturer > 0) {
                SharedPrefUtils.putManufacturer(OCloudSyncManager.getInstance().getApplicationContext(), manufacturer);
            }

            return uploadHost;
        } catch (JSONException e) {
            CloudStorageLogUtil.e(TAG, "parsers json failure, " + e.toString());
        } catch (Exception e) {
            CloudStorageLogUtil.e(TAG, "parsers json failure, " + e.toString());
        }

        return null;
    }
}
