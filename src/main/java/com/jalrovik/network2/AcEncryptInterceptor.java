/*
 * Encrypts the JSON body of POST calls marked with AcNeedEncrypt before they go out. intercept
 * checks, in order, shouldIgnore, the AcNeedEncrypt annotation, a GET or POST annotation and the
 * DisableEnvelope header, and passes the request unchanged when any check says so. GET calls are
 * rebuilt with method GET and no body. A POST with a body gets a fresh random key and IV;
 * generateEncryptV1Body wraps both with the RSA public key that KeyUtils returns for context and
 * appends the AES-encrypted body. The key and IV also travel as request tags for
 * AcDecryptInterceptor. context must be set before a POST is encrypted.
 */
package com.jalrovik.network2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import okio.Buffer;
import com.jalrovik.common.AppUtils;
import com.jalrovik.crypto.CryptoUtils;
import com.jalrovik.crypto.KeyUtils;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import com.jalrovik.reflect.AnnotationUtils;
import com.oplus.account.netrequest.annotation.AcNeedEncrypt;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Request;
import okhttp3.Response;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * 请求拦截器，对数据进行加密处理
 * 此处过滤GET等请求之外，主要是正对POST请求进行拦截，
 */
public final class AcEncryptInterceptor extends AcInterceptor {

    private static final String TAG_INTERCEPT = "AcIntercept.Encrypt";

    private static final String HEX_DIGITS = "0123456789ABCDEF";

    /**
     * Public and set by the caller; it is handed to KeyUtils.getRsaPublicKey to obtain the hex RSA
     * key.
     */
    public Context context;

    @Override
    public final Response intercept(Chain chain) throws IOException {

        Request request = chain.request();

        if (shouldIgnore(request)) {
            AppUtils.logDebug(TAG_INTERCEPT, "ignore intercept!");
            return chain.proceed(request);
        }

        // 如果没有加密注解，不拦截,让其往外走
        AcNeedEncrypt encryption = AnnotationUtils.findMethodAnnotation(request, AcNeedEncrypt.class);

        if (encryption == null) {
            AppUtils.logDebug(TAG_INTERCEPT, "ignore intercept! AcNeedEncrypt null");
            return chain.proceed(request);
        }

        // GET wins when both annotations are present, and it is looked up twice on that path.
        Annotation httpMethodAnno = AnnotationUtils.findMethodAnnotation(request, GET.class) != null
                ? AnnotationUtils.findMethodAnnotation(request, GET.class)
                : AnnotationUtils.findMethodAnnotation(request, POST.class);

        if (httpMethodAnno == null) {
            AppUtils.logDebug(TAG_INTERCEPT, "ignore intercept! httpMethodAnno null");
            return chain.proceed(request);
        }

        String methodDebugFlag = request.header("DisableEnvelope");
        if (!TextUtils.isEmpty(methodDebugFlag)
                && Boolean.valueOf(methodDebugFlag)) {
            AppUtils.logDebug(TAG_INTERCEPT, "ignore intercept! debug skip");
            return chain.proceed(request);
        }

        if (httpMethodAnno instanceof GET) {
            // Get形式请求，不进行拦截
            AppUtils.logDebug(TAG_INTERCEPT, "ignore intercept! Get Method Request");
            Request.Builder forGetBuild = request.newBuilder();
            // Passing null drops any body the request had.
            forGetBuild.method("GET", null);
            return chain.proceed(forGetBuild.build());
        }

        RequestBody body = request.body();

        AppUtils.logDebug(TAG_INTERCEPT, "Post Method Request prepare to encrypt body:" + body);
        // POST请求, 确定是PostRequest方式请求并且有body时候才进行加密
        if (httpMethodAnno instanceof POST && body != null) {
            AppUtils.logDebug(TAG_INTERCEPT, "begin encrypt........");

            MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");
            // Each request has a key and IV of its own: under AES/CTR a pair used for two messages
            // exposes both. The answer comes encrypted with them, so they go along in the request's
            // tags to AcDecryptInterceptor.
            byte[] aesKey = new byte[32];
            byte[] aesIv = new byte[16];
            new SecureRandom().nextBytes(aesKey);
            new SecureRandom().nextBytes(aesIv);
            String encryptedBody = generateEncryptV1Body(body, aesKey, aesIv);
            RequestBody requestBody = RequestBody.create(mediaType, encryptedBody);
            Request.Builder builder = request.newBuilder();
            builder.method("POST", requestBody);
            // The tags are keyed by class, so AcDecryptInterceptor must look them up with these
            // same classes.
            builder.tag(SecretKeySpec.class, new SecretKeySpec(aesKey, "AES"));
            builder.tag(IvParameterSpec.class, new IvParameterSpec(aesIv));
            return chain.proceed(builder.build());
        }

        // 其他情况不进行加密处理
        return chain.proceed(request);
    }

    /**
     * 生成加密后的body，格式为: RSA(aesKey).RSA(aesIv).AES(body)，失败时返回空字符串
     */
    private String generateEncryptV1Body(RequestBody body, byte[] aesKey, byte[] aesIv) {
        AppUtils.logDebug(TAG_INTERCEPT, "generateEncryptV1Body begin!!!!");
        String result;
        try {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            // The whole body is buffered in memory and read as UTF-8 before encryption.
            String bodyContent = buffer.readString(StandardCharsets.UTF_8);
            AppUtils.logDebug(TAG_INTERCEPT, "read body content, length:" + bodyContent.length());
            byte[] publicKeyBytes = hexToBytes(KeyUtils.getRsaPublicKey(context));
            result = rsaEncrypt(aesKey, publicKeyBytes) + "." + rsaEncrypt(aesIv, publicKeyBytes)
                    + "." + CryptoUtils.aesEncrypt(bodyContent, aesKey, aesIv);
            AppUtils.logDebug(TAG_INTERCEPT, "Encrypt result is:" + result);
        } catch (Exception e) {
            AppUtils.logDebug(TAG_INTERCEPT, "generateEncryptV1Body error\uff1a" + e.getMessage());
            e.printStackTrace();
            // The request still proceeds, now carrying this empty string as its body.
            result = "";
        }
        return result;
    }

    // 十六进制字符串转字节数组，空字符串时返回null
    private static byte[] hexToBytes(String hex) {
        byte[] bytes = null;
        if (!TextUtils.isEmpty(hex)) {
            String upper = hex.toUpperCase();
            // Each pair of characters makes one byte, so an odd trailing character is dropped;
            // "ABC" gives the single byte 0xAB.
            int length = upper.length() / 2;
            char[] chars = upper.toCharArray();
            bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                // Worked example: "1f" becomes "1F", high = 1 << 4 = 16, low = 15, and 16 | 15
                // gives the byte 31.
                int high = (byte) HEX_DIGITS.indexOf(chars[pos]) << 4;
                bytes[i] = (byte) ((byte) HEX_DIGITS.indexOf(chars[pos + 1]) | high);
            }
        }
        return bytes;
    }

    private static String rsaEncrypt(byte[] data, byte[] publicKeyBytes) throws Exception {
        // The decoded bytes are read as a DER X.509 SubjectPublicKeyInfo structure.
        X509EncodedKeySpec spec = new X509EncodedKeySpec(publicKeyBytes);
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(spec);
        Cipher cipher = Cipher.getInstance("RSA/NONE/OAEPPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // OAEP padding makes each ciphertext the size of the RSA modulus, and NO_WRAP keeps the
        // Base64 on one line so the dotted envelope has no line breaks.
        return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP);
    }

}
