/*
 * Decrypts the bodies of successful responses to requests marked CloudNeedEncrypt. The raw body is
 * Base64 text, decrypted under AES/CTR with the key and IV from the request's tags. If either tag
 * is absent, the fixed pair from CryptoConstants is used instead. The plaintext replaces the body
 * as JSON. If decryption yields null or empty text, the raw text is put back in a fresh body,
 * because reading it consumed the original.
 */
package com.jalrovik.interceptor;

import android.text.TextUtils;
import android.util.Base64;

import com.jalrovik.cloud.CryptoConstants;
import com.jalrovik.cloud.InterceptorUtil;
import com.jalrovik.cloudlog.CloudKitLogUtil;
import com.jalrovik.logging.LogHelper;
import com.heytap.cloudkit.libcommon.netrequest.annotation.CloudNeedEncrypt;

import java.io.IOException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class ResponseDecryptInterceptor implements Interceptor {
    /**
     * This fallback key and IV are used only when the request carries no tags from
     * CloudRequestEncryptInterceptor.
     */
    public static final byte[] aesKey = CryptoConstants.aesKey;
    public static final byte[] aesIv = CryptoConstants.iv;
    public final okhttp3.MediaType mediaType = okhttp3.MediaType.get("application/json; charset=UTF-8");

    @Override
    public final Response intercept(okhttp3.Interceptor.Chain interceptorChain) throws IOException {
        Request originalRequest = interceptorChain.request();
        Response originalResponse = interceptorChain.proceed(originalRequest);
        // The request is sent before the annotation is checked, so every call goes to the network
        // and only the body handling depends on the mark.
        CloudNeedEncrypt needEncrypt = InterceptorUtil.findAnnotation(originalRequest, CloudNeedEncrypt.class);
        if (needEncrypt == null) {
            return originalResponse;
        }
        // A response with code 222 is returned without its body being read.
        if (222 == originalResponse.code()) {
            return originalResponse;
        }

        if (!originalResponse.isSuccessful() || originalResponse.body() == null) {
            CloudKitLogUtil.error("Interceptor.RespDecrypt", "response body is null");
            return originalResponse;
        }

        // string() reads the whole body and closes it. For that reason both return paths below
        // build a new ResponseBody instead of reusing this one.
        String rawBody = originalResponse.body().string();
        // The answer is encrypted with the key and IV that CloudRequestEncryptInterceptor made for
        // this request and left in its tags.
        SecretKeySpec requestKey = originalRequest.tag(SecretKeySpec.class);
        IvParameterSpec requestIv = originalRequest.tag(IvParameterSpec.class);
        String decryptawes = requestKey != null && requestIv != null
                ? decryptawes(rawBody, requestKey.getEncoded(), requestIv.getIV()) : decryptawes(rawBody, aesKey, aesIv);
        if (TextUtils.isEmpty(decryptawes)) {
            CloudKitLogUtil.error("Interceptor.RespDecrypt", "intercept decryptedBody is empty");
            // The raw text is restored under the original content type so the caller still gets a
            // readable body.
            return originalResponse.newBuilder().body(okhttp3.ResponseBody.create(originalResponse.body().contentType(), rawBody)).build();
        }

        okhttp3.ResponseBody decryptedBody = okhttp3.ResponseBody.create(mediaType, decryptawes);
        Response.Builder builder = originalResponse.newBuilder();
        builder.body(decryptedBody);
        return builder.build();
    }

    // AES/CTR 解密 Base64 数据，失败返回 null
    private static String decryptawes(String base64Data, byte[] key, byte[] iv) {
        try {
            // Any failure is caught here, including bad Base64, a key length AES rejects, or a bad
            // charset. The input is logged, and null is returned, which the caller treats the same
            // as empty text.
            byte[] cipherText = Base64.decode(base64Data, Base64.NO_WRAP);
            SecretKeySpec secretKey = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv));
            byte[] plainText = cipher.doFinal(cipherText);
            return new String(plainText, CryptoConstants.charset);
        } catch (Exception e) {
            CloudKitLogUtil.error("CloudAesUtils", "decrypt base64Data:".concat(base64Data));
            e.printStackTrace();
            LogHelper.logException(e, new StringBuilder("decrypt Exception:"), "CloudAesUtils");
            return null;
        }
    }
}
