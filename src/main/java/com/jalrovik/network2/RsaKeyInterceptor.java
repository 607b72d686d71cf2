/*
 * Passes each request on and watches the reply for HTTP status 222. On that status it reads the
 * body as a Base64 string and turns the decoded bytes into hex. It stores that hex under
 * key_rsa_pubkey in shared preferences and resets KeyUtils.rsaKeyLoaded to false. It then closes
 * the first response and sends a copy of the request once more. Requests for which shouldIgnore
 * returns true, other status codes, a null body or an empty decoded key all return the first
 * response unchanged.
 */
package com.jalrovik.network2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.jalrovik.crypto.KeyUtils;
import com.jalrovik.log.LogUtil;
import com.platform.account.support.newnet.utils.AcNetRequestSpManager;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * RSA密钥拦截器，用于处理222错误类型的响应
 * 当服务器返回222 HTTP状态码时，更新本地的RSA公钥并重新发起请求
 */
public final class RsaKeyInterceptor extends AcInterceptor {
    private static final String TAG = "AcIntercept.Code222";

    /**
     * 应用上下文
     */
    public Context context;

    /**
     * 开始解析响应
     * @param chain 拦截器链
     * @return 响应对象
     * @throws IOException IO异常
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (shouldIgnore(request)) {
            LogUtil.logDebug(TAG, "ignore intercept!");
            return chain.proceed(request);
        }
        Response response = chain.proceed(request);
        if (222 != response.code()) {
            LogUtil.logDebug(TAG, "not intercept!, response http code is: " + response.code());
            return response;
        }
        String rsaPublicKey = null;
        ResponseBody body = response.body();
        if (body != null) {
            // peekBody reads a copy without consuming the body, so the response can still be
            // returned intact on the early exits.
            rsaPublicKey = bytesToHexString(Base64.decode(response.peekBody(Long.MAX_VALUE).string(), Base64.NO_WRAP));
        } else {
            LogUtil.logDebug(TAG, "Server Code 222 but body null return.");
            return response;
        }
        if (TextUtils.isEmpty(rsaPublicKey)) {
            LogUtil.logDebug(TAG, "decode key failed then return");
            return response;
        }
        // rsa公钥持久化存储
        synchronized (KeyUtils.class) {
            if (!TextUtils.isEmpty(rsaPublicKey)) {
                LogUtil.logDebug("AcIntercept.Rsa", "setNetRequestRsaPublicKey success:" + Thread.currentThread());
                SharedPreferences.Editor editor = AcNetRequestSpManager.getInstance(context).editor;
                editor.putString("key_rsa_pubkey", rsaPublicKey);
                editor.commit();
                KeyUtils.rsaKeyLoaded = false;
            }
        }
        LogUtil.logDebug(TAG, "Server Code 222 create newRequest proceed request.");
        // The first response is closed before retrying so its resources are released. The retry
        // goes only through the later links of the chain, so a second 222 is returned as it is.
        response.close();
        return chain.proceed(request.newBuilder().build());
    }

    private static String bytesToHexString(byte[] bArray) {
        StringBuilder sb = new StringBuilder("");
        for (int i = 0; i < bArray.length; ++i) {
            // Masking with 255 gives the unsigned value, and single digits get a leading zero:
            // byte 10 becomes 0a and byte -16 becomes f0. An empty array yields an empty string.
            String sTemp = Integer.toHexString(bArray[i] & 255);
            if (sTemp.length() == 1) {
                sTemp = "0" + sTemp;
            }
            sb.append(sTemp);
        }
        return sb.toString();
    }
}
