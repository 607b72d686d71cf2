/*
 * Decrypts the response bodies of encrypted calls on an OkHttp chain. intercept first passes the
 * request on. For calls whose method carries AcNeedEncrypt and whose DisableEnvelope header is not
 * true, it replaces the response body with the AES/CTR decryption of its Base64 text. Responses
 * with status 233 or 222 come back unchanged. aesDecrypt turns any decoding or cipher failure into
 * an empty string, so a body that won't decrypt becomes an empty JSON body rather than an error.
 */
package com.jalrovik.network2;

import android.text.TextUtils;
import android.util.Base64;

import com.jalrovik.common.AppUtils;
import com.jalrovik.cloud.CryptoConstants;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import com.jalrovik.reflect.AnnotationUtils;
import com.oplus.account.netrequest.annotation.AcNeedEncrypt;

import java.io.IOException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求拦截器，对数据进行解密
 */
public final class AcDecryptInterceptor extends AcInterceptor {

    private static final String TAG_INTERCEPT = "AcIntercept.Decrypt";

    private static final String TAG_AES = "AcIntercept.Aes";

    public static final byte[] aesKey = CryptoConstants.aesKey;
    public static final byte[] aesIv = CryptoConstants.iv;
    public final MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");

    @Override
    public final Response intercept(Chain chain) throws IOException {

        Request request = chain.request();

        if (shouldIgnore(request)) {
            AppUtils.logDebug(TAG_INTERCEPT, "ignore intercept!");
            return chain.proceed(request);
        }

        // The request goes down the chain before any annotation check, so each request that is not
        // ignored is sent exactly once, whichever branch below returns.
        Response response = chain.proceed(request);

        AcNeedEncrypt encryption = AnnotationUtils.findMethodAnnotation(request, AcNeedEncrypt.class);

        if (encryption == null) {
            AppUtils.logDebug(TAG_INTERCEPT, "ignore intercept! AcNeedEncrypt null");
            return response;
        }

        String disableEnvelope = request.header("DisableEnvelope");
        // Boolean.valueOf counts only "true", in any case, so a value such as "1" or "yes" leaves
        // decryption on.
        if (!TextUtils.isEmpty(disableEnvelope)
                && Boolean.valueOf(disableEnvelope)) {
            AppUtils.logDebug(TAG_INTERCEPT, "ignore intercept! debug skip");
            return response;
        }

        int code = response.code();
        if (233 == code) {
            AppUtils.logDebug(TAG_INTERCEPT, "not intercept!, response http code is: " + code);
            return response;
        }

        if (222 != code) {
            // string() reads the body once and consumes it, which is why a new body is built below
            // instead of reusing the old one.
            String base64Data = response.body().string();
            // The answer is encrypted with the key and IV that AcEncryptInterceptor made for the
            // request and left in its tags; the response carries that request whichever of the two
            // interceptors runs first.
            SecretKeySpec requestKey = response.request().tag(SecretKeySpec.class);
            IvParameterSpec requestIv = response.request().tag(IvParameterSpec.class);
            // Both tags must be present to use the request's own pair; if either is missing, the
            // shared constants are used.
            String decryptedBody = requestKey != null && requestIv != null
                    ? aesDecrypt(base64Data, requestKey.getEncoded(), requestIv.getIV()) : aesDecrypt(base64Data, aesKey, aesIv);
            if (TextUtils.isEmpty(decryptedBody)) {
                AppUtils.logInfo(TAG_INTERCEPT,
                        "intercept decryptedBody is empty");
            }
            // An empty decryption result still becomes a body here, so callers receive an empty
            // JSON body rather than the encrypted text.
            ResponseBody body = ResponseBody.create(mediaType, decryptedBody);
            Response.Builder build = response.newBuilder();
            build.body(body);
            return build.build();
        }

        return response;
    }

    // AES/CTR解密Base64数据，失败时返回空字符串
    private static String aesDecrypt(String base64Data, byte[] key, byte[] iv) {
        String result;
        try {
            byte[] encrypted = Base64.decode(base64Data, Base64.NO_WRAP);
            SecretKeySpec spec = new SecretKeySpec(key, "AES");
            // CTR mode with no padding gives plaintext the same length as the ciphertext; for
            // example, 48 decoded bytes yield 48 bytes of text.
            Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, spec, new IvParameterSpec(iv));
            byte[] decrypted = cipher.doFinal(encrypted);
            result = new String(decrypted, CryptoConstants.charset);
        } catch (Exception e) {
            AppUtils.logInfo(TAG_AES, "decrypt base64Data:".concat(base64Data));
            AppUtils.logInfo(TAG_AES, "decrypt Exception:" + e.getMessage());
            e.printStackTrace();
            result = "";
        }
        return result;
    }

}
