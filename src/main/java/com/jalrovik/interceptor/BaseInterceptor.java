/*
 * Shared base for interceptors that answer a request locally instead of sending it:
 * buildLocalResponse serializes an object to JSON with the inherited Gson and wraps it in a
 * synthetic 200 response.
 */
package com.jalrovik.interceptor;

import android.util.Base64;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class BaseInterceptor extends CloudPreParseInterceptor {

    public final MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");

    /**
     * The same JSON also goes, Base64-encoded without line breaks, into the CLOUD-KIT-OOS-DOWNLOAD
     * header, which parseResponse reads before it falls back to the body.
     */
    public final Response buildLocalResponse(Request request, Object object) {
        String json = gson.toJson(object);
        ResponseBody responseBody = ResponseBody.create(mediaType, json);
        String base64Json = new String(Base64.encode(json.getBytes(), Base64.NO_WRAP));
        // OkHttp's Response.Builder.build rejects a missing request, protocol, code or message, so
        // all four are set even though their values are fixed.
        Response.Builder builder = new Response.Builder();
        builder.body(responseBody);
        builder.request(request);
        builder.header("CLOUD-KIT-OOS-DOWNLOAD", base64Json);
        builder.protocol(Protocol.HTTP_1_1);
        builder.code(200);
        builder.message("");
        return builder.build();
    }
}
