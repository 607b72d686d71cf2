/*
 * Encrypts the bodies of POST requests whose Retrofit method carries CloudNeedEncrypt and passes
 * other requests through. For each such request it draws a fresh 32-byte AES key and 16-byte IV
 * and wraps each one with the RSA public key that CommonHelper supplies as hex. It encrypts the
 * body under AES/CTR and sends the three Base64 parts joined as "key.iv.data". The key and IV go
 * along as request tags so ResponseDecryptInterceptor can read the reply. Marked GET requests are
 * rebuilt with no body and sent on.
 */
package com.jalrovik.interceptor;

import android.text.TextUtils;
import android.util.Base64;

import com.jalrovik.cloud.CommonHelper;
import com.jalrovik.cloud.CryptoConstants;
import com.jalrovik.cloud.InterceptorUtil;
import com.heytap.cloudkit.libcommon.netrequest.annotation.CloudNeedEncrypt;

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

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class CloudRequestEncryptInterceptor implements Interceptor {
    @Override
    public final Response intercept(okhttp3.Interceptor.Chain interceptorChain) throws IOException {
        Request originalRequest = interceptorChain.request();
        CloudNeedEncrypt needEncrypt = InterceptorUtil.findAnnotation(originalRequest, CloudNeedEncrypt.class);
        if (needEncrypt == null) {
            return interceptorChain.proceed(originalRequest);
        }
        Annotation refAnnotation = null;
        // GET is checked first, so a method carrying both GET and POST is treated as GET. A method
        // carrying neither, such as PUT, is caught at the null check below and sent unchanged.
        if (InterceptorUtil.findAnnotation(originalRequest, retrofit2.http.GET.class) != null) {
            refAnnotation = InterceptorUtil.findAnnotation(originalRequest, retrofit2.http.GET.class);
        } else {
            refAnnotation = InterceptorUtil.findAnnotation(originalRequest, retrofit2.http.POST.class);
        }
        if (refAnnotation == null) {
            return interceptorChain.proceed(originalRequest);
        }

        if (refAnnotation instanceof retrofit2.http.GET) {
            Request.Builder newRequestBuilder = originalRequest.newBuilder();
            newRequestBuilder.method("GET", null);
            Request newRequest = newRequestBuilder.build();
            return interceptorChain.proceed(newRequest);
        }
        // A POST with a null body skips encryption and reaches the final proceed with the original
        // request.
        if (refAnnotation instanceof retrofit2.http.POST && originalRequest.body() != null) {
            okhttp3.MediaType mediaType = okhttp3.MediaType.get("application/json; charset=UTF-8");
            okhttp3.RequestBody requestBody = originalRequest.body();
            // Each request has a key and IV of its own: under AES/CTR a pair used for two messages
            // exposes both. The answer comes encrypted with them, so they go along in the request's
            // tags to ResponseDecryptInterceptor.
            byte[] aesKey = new byte[32];
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(aesKey);
            new SecureRandom().nextBytes(iv);
            String encryptRequest = "";
            try {
                // The body is written into an okio Buffer and read back as UTF-8 text, which is
                // the plaintext the AES step encrypts.
                okio.Buffer clone = new okio.Buffer();
                requestBody.writeTo(clone);
                final String plainText = clone.readString(StandardCharsets.UTF_8);

                {
                    String publicKey = CommonHelper.getNetRequestRsaPublicKey();
                    // The key text is upper-cased because hexStringToByte only recognises the
                    // digits 0-9 and capital A-F.
                    final byte[] public_key = (TextUtils.isEmpty(publicKey)) ? null : hexStringToByte(publicKey.toUpperCase());

                    //aesKey encrypt.
                    String encodeAesKey = "";
                    {
                        // The key and IV are each wrapped in their own OAEP block, giving two
                        // separate ciphertexts. The server needs both to decrypt the data part.
                        X509EncodedKeySpec pubkeySpec = new X509EncodedKeySpec(public_key);
                        PublicKey pubKey = KeyFactory.getInstance("RSA").generatePublic(pubkeySpec);
                        Cipher cipher = Cipher.getInstance("RSA/NONE/OAEPPadding");
                        cipher.init(Cipher.ENCRYPT_MODE, pubKey);
                        byte[] encryptedData = cipher.doFinal(aesKey);
                        encodeAesKey = Base64.encodeToString(encryptedData, Base64.NO_WRAP);
                    }

                    //iv encrypt.
                    String encodeIv = "";
                    {
                        X509EncodedKeySpec pubkeySpec = new X509EncodedKeySpec(public_key);
                        PublicKey pubKey = KeyFactory.getInstance("RSA").generatePublic(pubkeySpec);
                        Cipher cipher = Cipher.getInstance("RSA/NONE/OAEPPadding");
                        cipher.init(Cipher.ENCRYPT_MODE, pubKey);
                        byte[] encryptedData = cipher.doFinal(iv);
                        encodeIv = Base64.encodeToString(encryptedData, Base64.NO_WRAP);
                    }

                    //data encrypt.
                    String encodeData = "";
                    try {
                        byte[] dataCipherText;
                        final SecretKeySpec secretKey = new SecretKeySpec(aesKey, "AES");
                        // CTR mode needs no padding, so the ciphertext has exactly as many bytes
                        // as the encoded plaintext.
                        Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
                        cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(iv));
                        dataCipherText = cipher.doFinal(plainText.getBytes(CryptoConstants.charset));

                        encodeData = Base64.encodeToString(dataCipherText, Base64.NO_WRAP);
                    } catch (Exception e) {
                        e.printStackTrace();
                        encodeData = null;
                    }

                    // Standard Base64 never produces '.', so the receiver can split the body on
                    // the two dots into exactly three fields.
                    encryptRequest = encodeAesKey + "." + encodeIv + "." + encodeData;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure in reading the body, parsing the key or RSA wrapping becomes an
                // IOException, so the call fails rather than proceeding.
                throw new IOException(e);
            }

            // The new body is always labelled application/json, whatever the original content type
            // was.
            requestBody = okhttp3.RequestBody.create(mediaType, encryptRequest);
            Request.Builder builder = originalRequest.newBuilder();
            builder.method("POST", requestBody);
            // Tags are keyed by class, and ResponseDecryptInterceptor looks them up with these
            // same two classes.
            builder.tag(SecretKeySpec.class, new SecretKeySpec(aesKey, "AES"));
            builder.tag(IvParameterSpec.class, new IvParameterSpec(iv));
            Request newRequest = builder.build();
            return interceptorChain.proceed(newRequest);
        }
        return interceptorChain.proceed(originalRequest);
    }

    // 十六进制字符串（大写）转字节数组
    private static byte[] hexStringToByte(String hex) {
        // Each pair of hex characters becomes one byte, and a trailing odd character is ignored.
        // For example, "A0" gives 10<<4 | 0 = 160, which is stored as the signed byte -96.
        int len = hex.length() / 2;
        char[] chars = hex.toCharArray();
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++) {
            int pos = i * 2;
            result[i] = (byte) ((byte) "0123456789ABCDEF".indexOf(chars[pos]) << 4
                    | (byte) "0123456789ABCDEF".indexOf(chars[pos + 1]));
        }
        return result;
    }
}
