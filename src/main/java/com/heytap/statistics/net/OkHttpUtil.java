package com.heytap.statistics.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.jalrovik.vu.e;
import com.heytap.statistics.upload.StrategyManager;
import com.heytap.statistics.util.AESUtil;
import com.heytap.statistics.util.GzipUtil;
import com.heytap.statistics.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.h;
import okhttp3.o;
import okhttp3.p;
import okhttp3.r;
import okhttp3.s;
import okhttp3.u;
import okhttp3.v;
import okhttp3.w;

class OkHttpUtil {
    private static final String TAG = "OkHttpUtil";
    /**
     * A single shared client so every request reuses one connection pool.
     */
    private static s sOkHttpClient =
            new s.b().g(new h(5, 5, TimeUnit.SECONDS)).c();

    private OkHttpUtil() {
        //do nothing
    }

    static String doGet(String url, Map<String, String> params, Map<String, String> headers) {
        LogUtil.d(TAG, "doGet() begin, url=%s", url);
        LogUtil.d(TAG, "doGet() params=%s", params);
        LogUtil.d(TAG, "doGet() header=%s", headers);
        try {
            p httpUrl = p.s(url);
            if (httpUrl == null) {
                return "";
            }
            p.a_2 urlBuilder = httpUrl.q();
            if (params != null) {
                Set<Map.Entry<String, String>> entries = params.entrySet();
                for (Map.Entry<String, String> entry : entries) {
                    urlBuilder.b(entry.getKey(), entry.getValue());
                }
            }
            u.a_2 requestBuilder = new u.a_2();
            if (headers != null) {
                requestBuilder.h(o.i(headers));
            }
            requestBuilder.a("Content-Type", "application/json");
            // Any query parameters built in urlBuilder are not used, because the request is given
            // the raw url.
            u request = requestBuilder.o(url).e().b();
            return execute(request, false);
        } catch (Exception e) {
            LogUtil.e(TAG, "Exception: " + e);
            return "";
        }
    }

    /**
     * Returns null when encryption is requested but no secret key is available, and also when the
     * request fails.
     */
    static String doPost(Context context, String url, String content, boolean encode, boolean compress, boolean isUnCompress) {

        LogUtil.d(TAG, "doPost() begin");
        LogUtil.d(TAG, "doPost() url=%s, encrypt=%s, content=%s", url, encode, content);
        u.a_2 requestBuilder = new u.a_2();
        byte[] retByteArray;
        if (compress) {
            retByteArray = GzipUtil.compress(content);
            requestBuilder.a("Content-Encoding", "gzip");
        } else {
            // Encoded with the platform default charset, which is UTF-8 on Android.
            retByteArray = content.getBytes();
        }
        if (isUnCompress) {
            requestBuilder.a("Accept-Encoding", "gzip");
        }
        if (encode) {
            String key = StrategyManager.getInstance(context).getSecretKey();
            if (TextUtils.isEmpty(key)) {
                LogUtil.d(TAG, "key is empty, return null");
                return null;
            }
            AESUtil encrypt = new AESUtil(key);

            byte[] result;
            result = encrypt.encrypt(retByteArray);

            // Encrypted frame is a 4-byte little-endian length, then a 4-byte key ID, then the
            // ciphertext; the length counts both headers, so 100 ciphertext bytes give 108.
            byte[] lengthByte = int2byte(8 + result.length);
            byte[] keyIndexByte = int2byte(StrategyManager.getInstance(context).getSecretKeyID());
            byte[] finalByte = new byte[lengthByte.length + keyIndexByte.length + result.length];
            // Both branches do the same copies.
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
        // No media type is set on the body; Content-Type comes from the header added next.
        v requestBody = v.create(null, retByteArray);
        requestBuilder.a("Content-Type", "text/json; charset=UTF-8");
        u request = requestBuilder.o(url)
                .k(requestBody)
                .b();
        return execute(request, isUnCompress);
    }

    static String doPostFile(Map<String, String> params, String url, File file, String name) {
        LogUtil.d(TAG, "doPostFile() begin, url=%s", url);
        if (TextUtils.isEmpty(url) || file == null || !file.exists()) {
            LogUtil.d(TAG, "doPostFile()-- params error, return");
            return null;
        }
        v fileBody = v.create(e.d("application/octet-stream"), file);
        r requestBody = new r.a_2()
                .e(r.f)
                .a(name, file.getName(), fileBody)
                .d();
        u request;
        if (params == null) {
            request = new u.a_2()
                    .o(url)
                    .k(requestBody)
                    .b();
        } else {
            request = new u.a_2()
                    .h(o.i(params))
                    .o(url)
                    .k(requestBody)
                    .b();
        }
        return execute(request, false);
    }

    /**
     * When unCompress is true the response body is read as gzip and decompressed; IO failures
     * return null.
     */
    private static String execute(u request, boolean unCompress) {
        String result = null;
        try {
            w response = sOkHttpClient.a(request).execute();
            if (unCompress) {
                byte[] gzipData = response.c().bytes();
                result = GzipUtil.uncompress(gzipData);
            } else {
                result = response.c().string();
            }
            LogUtil.d(TAG, "recordExecute() end result: %s", result);
        } catch (IOException e) {
            LogUtil.e(TAG, "doPostFile()--IOException: " + e);
        }
        return result;
    }

    /**
     * Writes the least significant byte first, so 0x01020304 gives bytes 04 03 02 01.
     */
    private static byte[] int2byte(int res) {
        byte[] targets = new byte[4];

        targets[0] = (byte) (res & 0xff);// 最低位
        targets[1] = (byte) ((res >> 8) & 0xff);// 次低位
        targets[2] = (byte) ((res >> 16) & 0xff);// 次高位
        targets[3] = (byte) (res >>> 24);// 最高位,无符号右移。
        return targets;
    }
}
