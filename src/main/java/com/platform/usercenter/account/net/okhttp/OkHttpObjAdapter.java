/*
 * Converts between the toolbox request and response types and okhttp objects for OKHttpProtocol.
 * builder turns a toolbox Request into an okhttp Request with cache control, filtered headers, a
 * tag and an optional body built by converToResponseBody. convertToNetWorkResponse reads a
 * finished okhttp response into a NetworkResponse with status, body bytes, headers and timing, and
 * logs it when it took longer than the slow threshold. convertToNetWorkError wraps any throwable
 * as a PerformError.
 */
package com.platform.usercenter.account.net.okhttp;

import android.text.TextUtils;
import android.util.Log;

import okhttp3.CacheControl;
import okhttp3.MediaType;
import com.jalrovik.io.FoldUtils;
import com.platform.usercenter.account.support.net.toolbox.NetworkResponse;
import com.platform.usercenter.account.support.net.toolbox.PerformError;
import com.platform.usercenter.account.support.net.toolbox.Request;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Description: 负责将http相关的请求或响应转化到okhttp相关对象
 */
public class OkHttpObjAdapter {

    /**
     * Slow-log limit in milliseconds. The comparison is strictly greater, so 3000 ms is not logged
     * and 3001 ms is.
     */
    private static int SLOW_REQUEST_THRESHOLD_MS = 3000;

    /**
     * 功能描述: 构建一个请求对象
     *
     * @param request http请求
     * @return okhttp请求对象，构建失败时返回null
     */
    public static okhttp3.Request builder(Request request) {
        // A null request throws. A body that cannot be built instead makes the method return null.
        if (request == null) {
            throw new IllegalStateException("request is null!");
        }

        try {

            CacheControl cacheControl;
            if (request.shouldCache()) {
                // Cacheable requests accept responses up to 30 seconds old; the others bypass the
                // cache.
                cacheControl = new CacheControl.Builder().maxAge(30, TimeUnit.SECONDS).build();
            } else {
                cacheControl = new CacheControl.Builder().noCache().build();
            }


            okhttp3.Request.Builder requestBuider = new okhttp3.Request.Builder()
                    .url(request.getUrl())
                    .tag(request.getTag())
                    .cacheControl(cacheControl);

            Map<String, String> headers = request.getHeaders();

            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // Headers with an empty name or value are dropped, and each kept value passes
                // through FoldUtils.formatHeaderValue before it is added.
                if (!TextUtils.isEmpty(entry.getValue()) && !TextUtils.isEmpty(entry.getKey())) {
                    requestBuider.addHeader(entry.getKey(), FoldUtils.formatHeaderValue(entry.getValue()));
                }
            }

            RequestBody vBody = null;
            // Only requests that allow a body get one. Otherwise method receives a null body,
            // which okhttp accepts for GET-style methods and rejects with an exception for methods
            // that require a body.
            if (request.allowRequestBody()) {
                vBody = converToResponseBody(request);
            }

            requestBuider.method(request.getMethod(), vBody);
            return requestBuider.build();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * 功能描述: 将传递的网络请求的body参数转化为okhttp框架的请求体
     *
     * @param request http请求
     * @return 返回经过转化的body参数
     */
    public static RequestBody converToResponseBody(Request request) throws IOException {
        if (request == null || request.getBody() == null) {
            throw new IOException("body is null or body content is null!");
        }
        // Form-urlencoded UTF-8 is the default media type. A non-empty content type from the
        // request replaces it, for example application/json.
        MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

        if (!TextUtils.isEmpty(request.getBodyContentType())) {
            mediaType = MediaType.parse(request.getBodyContentType());
        }
        return RequestBody.create(mediaType, request.getBody());
    }


    /**
     * 功能描述: 构建一个网络服务器的异常类
     *
     * @param throwable http请求中返回的异常内容
     * @return 返回一个PerformError类
     */
    public static PerformError convertToNetWorkError(Throwable throwable) {
        return new PerformError(throwable);
    }


    /**
     * 功能描述: 构建一个响应体对象
     *
     * @param response okhttp的响应体数据对象
     * @return 返回一个NetworkResponse对象
     */
    public static NetworkResponse convertToNetWorkResponse(Response response) throws IOException {

        // Every response is converted, whatever its status; only a null response returns null.
        if (response != null) {
            int statusCode = response.code();
            boolean notModified = (statusCode == HttpURLConnection.HTTP_NOT_MODIFIED);

            byte[] responseContent = null;
            ResponseBody responseBody = response.body();

            if (responseBody != null) {
                // bytes() reads the whole body into memory and closes it, so the okhttp body
                // cannot be read again after this point.
                responseContent = responseBody.bytes();
            }

            Map<String, String> responseHeaders = null;
            Headers headers = response.headers();
            if (headers != null && headers.size() != 0) {
                responseHeaders = new HashMap<>(headers.size());
            }

            for (int i = 0; i < headers.size(); i++) {
                responseHeaders.put(headers.name(i), headers.value(i));
            }

            long networkTimeMs = 0;
            networkTimeMs = response.receivedResponseAtMillis() - response.sentRequestAtMillis();

            // The request argument is passed as null, so the slow-request log prints null for the
            // request.
            logSlowRequests(networkTimeMs, null, responseContent, statusCode);
            return new NetworkResponse(statusCode, responseContent, responseHeaders, notModified, networkTimeMs);
        }
        return null;
    }


    private static void logSlowRequests(long requestLifetime, Request<?> request,
                                        byte[] responseContent, int statusCode) {
        if (requestLifetime > SLOW_REQUEST_THRESHOLD_MS) {
            // Logs under tag NetDog with the lifetime, the body size (or "null" when there is no
            // body) and the status code.
            Log.d("NetDog", String.format(Locale.US, "rsp for req=<%s> [lifetime=%d], [size=%s], [statusCode=%d] ",
                    request, requestLifetime, responseContent != null ? responseContent.length : "null", statusCode));
        }
    }
}
