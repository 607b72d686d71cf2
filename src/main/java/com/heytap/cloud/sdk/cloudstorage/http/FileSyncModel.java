package com.heytap.cloud.sdk.cloudstorage.http;

import com.heytap.cloud.sdk.cloudstorage.internal.CountingRequestBody;
import com.heytap.cloud.sdk.cloudstorage.internal.ICancellationHandler;
import com.heytap.cloud.sdk.cloudstorage.internal.ICompletionHandler;
import com.heytap.cloud.sdk.cloudstorage.internal.IProgressHandler;
import com.heytap.cloud.sdk.cloudstorage.utils.CloudStorageLogUtil;
import com.heytap.cloud.sdk.cloudstorage.utils.StringMap;

import org.json.JSONObject;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends the cloud storage requests through {@link CloudNetonClient} and turns each answer into a
 * {@link ResponseInfo}.
 */
public final class FileSyncModel {

    private static final String TAG = "FileSyncModel";

    /**
     * Tag of the calls of one upload, so they can be cancelled together.
     */
    public static class ResponseTag {
        public String mFilePath;
    }

    private FileSyncModel() {
    }

    private static Request buildRequest(ResponseTag tag, String url, RequestBody body, StringMap headers) {
        Request.Builder builder = new Request.Builder().url(url).post(body).tag(tag);
        if (headers != null) {
            for (Map.Entry<String, Object> entry : headers.map().entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.header(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        return builder.build();
    }

    private static RequestBody jsonBody(JSONObject data, String contentType) {
        String content = data == null ? "" : data.toString();
        return RequestBody.create(MediaType.parse(contentType), content.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Synchronous post; returns null when the request fails before an answer arrives.
     */
    public static Response post(ResponseTag tag, String url, JSONObject data, String contentType, StringMap headers) {
        try {
            return CloudNetonClient.getInstance().execute(buildRequest(tag, url, jsonBody(data, contentType), headers));
        } catch (Exception e) {
            CloudStorageLogUtil.e(TAG, "post failed, " + e);
            return null;
        }
    }

    public static void postAsync(ResponseTag tag, String url, JSONObject data, String contentType, StringMap headers,
                                 IProgressHandler progressHandler, ICompletionHandler completionHandler,
                                 ICancellationHandler cancellationHandler) {
        send(tag, url, jsonBody(data, contentType), headers, progressHandler, completionHandler, cancellationHandler);
    }

    /**
     * Posts the first length bytes of data.
     */
    public static void postAsync(ResponseTag tag, String url, byte[] data, int length, String contentType,
                                 StringMap headers, IProgressHandler progressHandler,
                                 ICompletionHandler completionHandler, ICancellationHandler cancellationHandler) {
        byte[] content = data == null ? new byte[0] : data;
        int size = Math.max(0, Math.min(length, content.length));
        RequestBody body = RequestBody.create(MediaType.parse(contentType), content, 0, size);
        send(tag, url, body, headers, progressHandler, completionHandler, cancellationHandler);
    }

    public static void cancel(ResponseTag tag) {
        if (tag == null) {
            return;
        }
        try {
            CloudNetonClient.getInstance().cancel(tag);
        } catch (Exception e) {
            CloudStorageLogUtil.e(TAG, "cancel failed, " + e);
        }
    }

    private static void send(ResponseTag tag, String url, RequestBody body, StringMap headers,
                             IProgressHandler progressHandler, final ICompletionHandler completionHandler,
                             ICancellationHandler cancellationHandler) {
        final long start = System.currentTimeMillis();
        final Request request;
        try {
            RequestBody countingBody = new CountingRequestBody(body, progressHandler, cancellationHandler);
            request = buildRequest(tag, url, countingBody, headers);
        } catch (Exception e) {
            completionHandler.complete(ResponseInfo.invalidArgument(e.getMessage()), null);
            return;
        }
        try {
            CloudNetonClient.getInstance().executeAsync(request, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    completionHandler.complete(fromException(request, e, start), null);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    byte[] bytes = null;
                    try {
                        ResponseBody responseBody = response.body();
                        if (responseBody != null) {
                            bytes = responseBody.bytes();
                        }
                    } catch (IOException e) {
                        response.close();
                        completionHandler.complete(fromException(request, e, start), null);
                        return;
                    }
                    response.close();
                    completionHandler.complete(fromResponse(request, response, bytes, start), bytes);
                }
            });
        } catch (Exception e) {
            completionHandler.complete(fromException(request, new IOException(e.getMessage()), start), null);
        }
    }

    static ResponseInfo fromResponse(Request request, Response response, byte[] bytes, long start) {
        StringMap headers = new StringMap();
        for (String name : response.headers().names()) {
            headers.put(name.toLowerCase(Locale.ENGLISH), response.header(name));
        }
        JSONObject json = null;
        String error = null;
        if (bytes != null && bytes.length > 0) {
            try {
                json = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
            } catch (Exception e) {
                if (response.code() == 200) {
                    error = "response body is not json";
                }
            }
        }
        if (response.code() != 200) {
            error = json != null && json.has("msg") ? json.optString("msg") : response.message();
        } else if (json != null && json.has("code") && json.optInt("code") != 200) {
            error = json.has("msg") ? json.optString("msg") : "code " + json.optInt("code");
        }
        String reqId = response.header("X-Reqid", "");
        double duration = (System.currentTimeMillis() - start) / 1000.0;
        return new ResponseInfo(json, headers, response.code(), reqId, response.header("X-Log", ""),
                request.url().host(), request.url().port(), duration, sentBytes(request), error);
    }

    static ResponseInfo fromException(Request request, IOException e, long start) {
        if (e instanceof ICancellationHandler.CancellationException) {
            return ResponseInfo.deleted();
        }
        if (e instanceof ICancellationHandler.PausedException) {
            return ResponseInfo.paused();
        }
        int code = ResponseInfo.NETWORK_ERROR;
        if (e instanceof UnknownHostException) {
            code = ResponseInfo.UNKNOWN_HOST;
        } else if (e instanceof SocketTimeoutException) {
            code = ResponseInfo.TIMED_OUT;
        } else if (e instanceof ConnectException) {
            code = ResponseInfo.CANNOT_CONNECT_TO_HOST;
        } else if (e.getMessage() != null
                && (e.getMessage().contains("Broken pipe") || e.getMessage().contains("Connection reset"))) {
            code = ResponseInfo.NETWORK_CONNECTION_LOST;
        }
        double duration = (System.currentTimeMillis() - start) / 1000.0;
        return new ResponseInfo(null, null, code, "", "", request.url().host(), request.url().port(), duration,
                sentBytes(request), e.getMessage() == null ? e.toString() : e.getMessage());
    }

    private static long sentBytes(Request request) {
        try {
            return request.body() == null ? 0 : request.body().contentLength();
        } catch (IOException e) {
            return 0;
        }
    }
}
