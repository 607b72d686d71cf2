package com.heytap.cloud.sdk.cloudstorage.internal;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.heytap.cloud.sdk.cloudstorage.common.OCloudSyncManager;
import com.heytap.cloud.sdk.cloudstorage.http.FileSyncModel;
import com.heytap.cloud.sdk.cloudstorage.http.HttpUrlProvider;
import com.heytap.cloud.sdk.cloudstorage.http.ResponseInfo;
import com.heytap.cloud.sdk.cloudstorage.utils.ApkInfoHelper;
import com.heytap.cloud.sdk.cloudstorage.utils.CloudDeviceInfo;
import com.heytap.cloud.sdk.cloudstorage.utils.CloudStorageLogUtil;
import com.heytap.cloud.sdk.cloudstorage.utils.SharedPrefUtils;
import com.heytap.cloud.sdk.cloudstorage.utils.StringMap;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Gets the access token of the upload calls. Each request makes a new AES key for the file content,
 * sends it encrypted with the app public key of the server config, and keeps the returned token, its
 * time and the AES key.
 */
public final class AccessTokenManager {

    private static final String TAG = "AccessTokenManager";
    private static final String KEY_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final int AES_KEY_LENGTH = 16;

    private final SecureRandom mRandom = new SecureRandom();

    private AccessTokenManager() {
    }

    private static class SingletonHolder {
        private static final AccessTokenManager INSTANCE = new AccessTokenManager();
    }

    public static AccessTokenManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Saves the server config carried in the "data" of a response (sent when the public key has
     * changed).
     */
    public void updateConfig(JSONObject body) {
        if (body == null) {
            return;
        }
        String data = body.optString("data");
        if (!TextUtils.isEmpty(data)) {
            ServerConfigManager.getInstance().updateConfig(data);
        }
    }

    /**
     * Requests a new token in place of oldAccessToken; handler gets exactly one callback.
     */
    public void reqAccessToken(final IAccessTokenQueryHandler handler, String oldAccessToken) {
        final Context context = OCloudSyncManager.getInstance().getApplicationContext();
        final String aesKey = newAesKey();
        JSONObject params = new JSONObject();
        try {
            String encryptedKey = encryptByPublicKey(aesKey, SharedPrefUtils.getAppPublicKey(context));
            params.put("appId", ApkInfoHelper.getPackageName(context));
            params.put("sdkVersion", "1.1.9");
            params.put("secretKey", encryptedKey);
            params.put("accessToken", oldAccessToken == null ? "" : oldAccessToken);
        } catch (Exception e) {
            CloudStorageLogUtil.e(TAG, "reqAccessToken params failure, " + e);
            handler.onFailure(ResponseInfo.invalidArgument(e.getMessage()));
            return;
        }

        StringMap headers = new StringMap();
        headers.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
        headers.put("OCLOUD-IMEI", CloudDeviceInfo.getDeviceId());
        headers.put("OCLOUD-VERSION", ApkInfoHelper.getVersionCode(context));
        headers.put("OCLOUD-SDK-VERSION", "1.1.9");
        headers.put("OCLOUD-APPID", ApkInfoHelper.getPackageName(context));

        ICompletionHandler completionHandler = new ICompletionHandler() {
            @Override
            public void complete(ResponseInfo info, byte[] body) {
                if (!info.isOK() || info.mBody == null) {
                    CloudStorageLogUtil.e(TAG, "reqAccessToken failure, " + info);
                    handler.onFailure(info);
                    return;
                }
                JSONObject data = info.mBody.optJSONObject("data");
                String token = data == null ? null : data.optString("accessToken");
                if (TextUtils.isEmpty(token)) {
                    handler.onFailure(ResponseInfo.networkError());
                    return;
                }
                synchronized (AccessTokenManager.this) {
                    SharedPrefUtils.putAccessToken(context, token);
                    SharedPrefUtils.putAccessTokenTimestamp(context, System.currentTimeMillis());
                    SharedPrefUtils.putAesSecretToken(context, aesKey);
                }
                handler.onSuccess(token);
            }
        };
        FileSyncModel.postAsync(null, HttpUrlProvider.getInstance().getAccessTokenUrl(), params, "application/json",
                headers, null, completionHandler, null);
    }

    private String newAesKey() {
        StringBuilder builder = new StringBuilder(AES_KEY_LENGTH);
        for (int i = 0; i < AES_KEY_LENGTH; i++) {
            builder.append(KEY_CHARS.charAt(mRandom.nextInt(KEY_CHARS.length())));
        }
        return builder.toString();
    }

    private static String encryptByPublicKey(String content, String publicKeyBase64) throws Exception {
        if (TextUtils.isEmpty(publicKeyBase64)) {
            throw new IllegalStateException("app public key is empty");
        }
        byte[] keyBytes = Base64.decode(publicKeyBase64, Base64.NO_WRAP);
        PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return Base64.encodeToString(cipher.doFinal(content.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
