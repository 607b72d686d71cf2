/*
 * Base of the interceptor hierarchy, holding a shared Gson and a parser that turns a response into
 * a CloudBaseResponse of a given generic type. The parser reads the payload from the
 * CLOUD-KIT-OOS-DOWNLOAD header when present, as BaseInterceptor's local responses set it.
 * Otherwise it peeks at the body without consuming it, so the response can still be handed back up
 * the chain. A status other than 200, a missing body or a parse failure yields null.
 */
package com.jalrovik.interceptor;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.jalrovik.cloudlog.CloudKitLogUtil;
import okhttp3.Interceptor;
import okio.Buffer;
import okio.BufferedSource;
import okhttp3.ResponseBody;
import com.google.gson.Gson;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import okhttp3.Interceptor;
import okhttp3.Response;

public class CloudPreParseInterceptor implements Interceptor {

    public final Gson gson = new Gson();

    /**
     * Delegates directly to parseResponse.
     */
    public final CloudBaseResponse preParseResponse(Response response, Type type) {
        return parseResponse(response, type);
    }

    public final CloudBaseResponse parseResponse(Response response, Type type) {
        final String tag = "CloudPreParseInterceptor";
        // Only status 200 is parsed; any other code, 222 included, returns null at once.
        if (200 != response.code()) {
            CloudKitLogUtil.error(tag,
                    "preParseResponse code is error, code:" + response.code());
            return null;
        }
        try {
            String dataInHeader = response.header("CLOUD-KIT-OOS-DOWNLOAD");

            if (null != dataInHeader && !TextUtils.isEmpty(dataInHeader)) {
                // The header is Base64 without line wrapping, matching buildLocalResponse; the
                // decoded bytes become a String in the platform default charset.
                return gson.fromJson(new String(Base64.decode(dataInHeader, Base64.NO_WRAP)), type);
            } else {
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    BufferedSource bufferedSource = responseBody.source();
                    // request(Long.MAX_VALUE) buffers the whole body; reading from a clone of the
                    // buffer leaves the original bytes unread for later consumers.
                    bufferedSource.request(Long.MAX_VALUE);
                    Buffer buffer = bufferedSource.buffer();
                    Buffer clone = buffer.clone();

                    String jsonString = clone.readString(StandardCharsets.UTF_8);
                    return gson.fromJson(jsonString, type);
                } else {
                    CloudKitLogUtil.error(tag, "response.body is null");
                    return null;
                }
            }
        } catch (Exception e) {
            CloudKitLogUtil.error(tag, "preParseResponse exception :" + Log.getStackTraceString(e));
        }
        // Reached only after an exception was caught and logged.
        return null;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        return null;
    }
}
