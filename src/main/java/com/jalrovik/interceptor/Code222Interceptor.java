/*
 * Resends a request once when the server answers with HTTP status 222, treating that answer's body
 * as a new key. The Base64 body is turned into a lowercase hex string and saved in cross-process
 * shared preferences, and the CommonHelper loaded flag is cleared under a lock on its companion. A
 * copy of the original request then goes down the chain. Any other status, or a 222 with no body,
 * is returned untouched.
 */
package com.jalrovik.interceptor;

import android.text.TextUtils;
import android.util.Base64;

import com.jalrovik.cloud.CommonHelper;
import com.jalrovik.cloudlog.CloudKitLogUtil;
import okhttp3.Interceptor;
import okhttp3.ResponseBody;
import com.jalrovik.cloudsp.CloudAcrossProcSpMgr;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class Code222Interceptor implements Interceptor {
    @Override
    public final  Response intercept(Interceptor.Chain chain) throws IOException {
        final String tag = "Interceptor.Code222";
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (222 != response.code()) {
            CloudKitLogUtil.info(tag, "not intercept");
            return response;
        }

        ResponseBody body = response.body();
        if (body == null) {
            CloudKitLogUtil.info(tag, "Server Code 222 but body null return.");
            return response;
        }

        // string() consumes the body, so any path that returns a response after this point must
        // attach a fresh body.
        String content = body.string();
        byte[] decode = Base64.decode(content, Base64.NO_WRAP);

        StringBuilder sb = new StringBuilder("");
        // bytes are signed, so each one is masked before being written as two hex digits
        for (int i = 0; i < decode.length; i++) {
            // For example, byte -1 masks to 255 and becomes "ff", while byte 10 becomes "a" and is
            // padded to "0a".
            String hex = Integer.toHexString(decode[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            sb.append(hex);
        }
        String key = sb.toString();

        // The key is empty only when the decoded bytes are empty; the response is then rebuilt
        // from the text already read, because its original body can no longer be read.
        if (TextUtils.isEmpty(key)) {
            CloudKitLogUtil.info(tag, "decode key failed then return");
            return response.newBuilder().body(ResponseBody.create(body.contentType(), content)).build();
        }

        // store the new RSA public key sent by the server
        synchronized (CommonHelper.Companion) {
            if (!TextUtils.isEmpty(key)) {
                CloudKitLogUtil.info("Interceptor.CloudRsaUtils",
                        "setNetRequestRsaPublicKey success:" + Thread.currentThread());
                CloudAcrossProcSpMgr.setString("cloudkit_key_rsa_public_k", key);
                CommonHelper.rsaKeyLoaded = false;
            }
        }

        CloudKitLogUtil.info(tag, "Server Code 222 create newRequest proceed request.");
        Request newRequest = request.newBuilder().build();
        return chain.proceed(newRequest);
    }
}
