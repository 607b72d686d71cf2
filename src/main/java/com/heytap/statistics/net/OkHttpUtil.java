/*
 * Sends statistics HTTP requests through one shared OkHttp client. It has three kinds of request:
 * a GET with query parameters, a POST of a string body that may be gzipped and AES-encrypted, and
 * a multipart file upload. Each one builds a Request and hands it to execute, which runs the call
 * synchronously on the caller's thread. execute returns the response body as text, gunzipping it
 * first when asked. Failures come back as "" or null, not as thrown exceptions.
 */
package com.heytap.statistics.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.heytap.statistics.upload.StrategyManager;
import com.heytap.statistics.util.AESUtil;
import com.heytap.statistics.util.GzipUtil;
import com.heytap.statistics.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

class OkHttpUtil {
    private static final String TAG = "OkHttpUtil";
    /**
     * One client is reused by every request; its pool keeps at most 5 idle connections, each
     * dropped after 5 idle seconds.
     */
    private static OkHttpClient sOkHttpClient =
            new OkHttpClient.Builder().connectionPool(new ConnectionPool(5, 5, TimeUnit.SECONDS)).build();

    private OkHttpUtil() {
        //do nothing
    }

    /**
     * Returns "" when the url does not parse or an exception escapes here, but an IO failure
     * inside execute comes back as null.
     */
    static String doGet(String url, Map<String, String> params, Map<String, String> headers) {
        LogUtil.d(TAG, "doGet() begin, url=%s", url);
        LogUtil.d(TAG, "doGet() params=%s", params);
        LogUtil.d(TAG, "doGet() header=%s", headers);
        try {
            HttpUrl httpUrl = HttpUrl.parse(url);
            if (httpUrl == null) {
                return "";
            }
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            if (params != null) {
                Set<Map.Entry<String, String>> entries = params.entrySet();
                for (Map.Entry<String, String> entry : entries) {
                    urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
            Request.Builder requestBuilder = new Request.Builder();
            if (headers != null) {
                // Headers.of throws on a null name or value, and the catch below turns that into
                // "".
                requestBuilder.headers(Headers.of(headers));
            }
            // This is added after headers(...), so it adds to the caller's headers rather than
            // being wiped by them.
            requestBuilder.addHeader("Content-Type", "application/json");
            // The request uses the url built in urlBuilder, including any query parameters.
            Request request = requestBuilder.url(urlBuilder.build()).get().build();
            return execute(request, false);
        } catch (Exception e) {
            LogUtil.e(TAG, "Exception: " + e);
            return "";
        }
    }

    /**
     * The body is gzipped (compress) before it is encrypted (encode), so the server must decrypt
     * first and then gunzip. isUnCompress asks for a gzip response and makes execute decode it.
     */
    static String doPost(Context context, String url, String content, boolean encode, boolean compress, boolean isUnCompress) {

        LogUtil.d(TAG, "doPost() begin");
        LogUtil.d(TAG, "doPost() url=%s, encrypt=%s, content=%s", url, encode, content);
        Request.Builder requestBuilder = new Request.Builder();
        byte[] retByteArray;
        if (compress) {
            retByteArray = GzipUtil.compress(content);
            requestBuilder.addHeader("Content-Encoding", "gzip");
        } else {
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            retByteArray = content.getBytes();
        }
        if (isUnCompress) {
            requestBuilder.addHeader("Accept-Encoding", "gzip");
        }
        if (encode) {
            String key = StrategyManager.getInstance(context).getSecretKey();
            if (TextUtils.isEmpty(key)) {
                LogUtil.d(TAG, "key is empty, return null");
                // Nothing is sent when no secret key is available.
                return null;
            }
            AESUtil encrypt = new AESUtil(key);

            byte[] result;
            result = encrypt.encrypt(retByteArray);

            // The encrypted frame is a 4-byte length, then a 4-byte key id, then the ciphertext.
            // The length counts all three parts, so 32 bytes of ciphertext give 8 + 32 = 40, the
            // full frame size.
            byte[] lengthByte = int2byte(8 + result.length);
            byte[] keyIndexByte = int2byte(StrategyManager.getInstance(context).getSecretKeyID());
            byte[] finalByte = new byte[lengthByte.length + keyIndexByte.length + result.length];
            if (Build.VERSION.SDK_INT >= 21) {
                System.arraycopy(lengthByte, 0, finalByte, 0, lengthByte.length);
                System.arraycopy(keyIndexByte, 0, finalByte, lengthByte.length, keyIndexByte.length);
                System.arraycopy(result, 0, finalByte, lengthByte.length + keyIndexByte.length, result.length);
            } else {
                System.arraycopy(lengthByte, 0, finalByte, 0, lengthByte.length);
                System.arraycopy(keyIndexByte, 0, finalByte, lengthByte.length, keyIndexByte.length);
                System.arraycopy(result, 0, finalByte, lengthByte.length + keyIndexByte.length, result.length);
            }
            retByteArray = finalByte;
        }
        // No media type is set on the body, so the Content-Type header added below is the only one
        // sent.
        RequestBody requestBody = RequestBody.create(null, retByteArray);
        requestBuilder.addHeader("Content-Type", "text/json; charset=UTF-8");
        Request request = requestBuilder.url(url)
                .post(requestBody)
                .build();
        return execute(request, isUnCompress);
    }

    static String doPostFile(Map<String, String> params, String url, File file, String name) {
        LogUtil.d(TAG, "doPostFile() begin, url=%s", url);
        // Returns null without sending when the url is empty or the file is missing.
        if (TextUtils.isEmpty(url) || file == null || !file.exists()) {
            LogUtil.d(TAG, "doPostFile()-- params error, return");
            return null;
        }
        // The file is read from disk when the request is written, not loaded up front.
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(name, file.getName(), fileBody)
                .build();
        Request request;
        // The params map is sent as request headers, not as form fields.
        if (params == null) {
            request = new Request.Builder()
                    .url(url)
                    .post(requestBody)
                    .build();
        } else {
            request = new Request.Builder()
                    .headers(Headers.of(params))
                    .url(url)
                    .post(requestBody)
                    .build();
        }
        return execute(request, false);
    }

    /**
     * Blocks until the response body is read. With unCompress the raw bytes are gunzipped instead
     * of decoded as text, and on IOException the result stays null.
     */
    private static String execute(Request request, boolean unCompress) {
        String result = null;
        try {
            Response response = sOkHttpClient.newCall(request).execute();
            if (unCompress) {
                byte[] gzipData = response.body().bytes();
                result = GzipUtil.uncompress(gzipData);
            } else {
                result = response.body().string();
            }
            LogUtil.d(TAG, "recordExecute() end result: %s", result);
        } catch (IOException e) {
            LogUtil.e(TAG, "doPostFile()--IOException: " + e);
        }
        return result;
    }

    /**
     * Packs an int into 4 little-endian bytes; for example, 0x01020304 becomes {0x04, 0x03, 0x02,
     * 0x01}.
     */
    private static byte[] int2byte(int res) {
        byte[] targets = new byte[4];

        targets[0] = (byte) (res & 0xff);// 最低位
        targets[1] = (byte) ((res >> 8) & 0xff);// 次低位
        targets[2] = (byte) ((res >> 16) & 0xff);// 次高位
        // No mask is needed here because the byte cast keeps only the low 8 bits.
        targets[3] = (byte) (res >>> 24);// 最高位,无符号右移。
        return targets;
    }
}
