/*
 * Sends NearX track requests for the statistics monitor over OkHttp and turns every outcome into a
 * TrackResponse. sendRequest first checks SeerStatisticsChecker. GET requests go to the request's
 * own URL with its params appended. POST bodies whose URL contains the filter path go to the
 * subclass's createCall, and other POST bodies go to the base URL plus the fixed report path. A
 * skipped or failed call becomes a local 400 "request fail" response built by trackResponse.
 */
package com.platform.usercenter.statistic.monitor;

import com.jalrovik.function.ValueProvider;
import okhttp3.MediaType;
import com.jalrovik.log.Logger2;
import com.jalrovik.network.NetworkManager;
import com.heytap.nearx.track.INetworkAdapter;
import com.heytap.nearx.track.TrackRequest;
import com.heytap.nearx.track.TrackResponse;
import com.platform.usercenter.basic.annotation.Keep;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

@Keep
abstract class BaseNetworkMonitorAdapter implements INetworkAdapter {

    /**
     * Static, so obtainClient calls are serialized across every instance of every subclass.
     */
    private static final Object S_LOCK = new Object();
    private final MediaType mMediaType = MediaType.parse("application/encrypted-json;charset=utf-8");
    /**
     * Subclass hook for POST bodies whose URL contains STATISTIC_UPLOAD_FILTER_URL. It may return
     * null, and sendRequest catches and logs any exception it throws.
     */
    abstract Response createCall(String body, OkHttpClient client, String baseUrl);
    private static final String REQUEST_PATH = "api/client/account/report";
    private static final int HTTP_BAD_REQUEST = 400;
    /**
     * 该路径的上报交由 createCall 处理
     */
    private static final String STATISTIC_UPLOAD_FILTER_URL = "/stat/3012";
    private static final String TAG = "BaseNetworkMonitorAdapter";

    /**
     * Runs the call synchronously on the calling thread. An exception is logged and yields null,
     * which callers turn into the 400 fallback.
     */
    private Response getResponse(Request.Builder requestBuilder, OkHttpClient client) {
        Response response = null;
        try {
            response = client.newCall(requestBuilder.build()).execute();
            Logger2.debug(TAG, "getResponse---->code:" + response.code() + "\tmessage:" + response.message());
        } catch (Exception e) {
            Logger2.error(TAG, e.getLocalizedMessage());
        }
        return response;
    }

    /**
     * Never returns null: a null body or a read failure gives an empty array.
     */
    private byte[] getResponseContent(ResponseBody body) {
        byte[] body_bytes = new byte[]{};
        if (body != null) {
            try {
                body_bytes = body.bytes();
            } catch (Exception e) {
                Logger2.error(TAG, e.getMessage());
            }
        }
        return body_bytes;
    }

    private String processGetRequestUrl(TrackRequest request) {
        String url_base = request.getUrl();
        StringBuilder sb = new StringBuilder(url_base);
        Map<String, String> params = request.getParams();
        if (url_base.contains("?")) {
            sb.append("&");
        } else {
            sb.append("?");
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(entry.getKey()).append("=")
                    .append(entry.getValue()).append("&");
        }
        // With no params, this removes the separator just added, leaving the original URL.
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    private TrackResponse trackResponse(final TrackRequest request, Response response, Map<String, String> headerMap) {
        // Null or empty header maps become an immutable empty map, so TrackResponse gets no null
        // headers from here.
        if (headerMap == null || headerMap.size() == 0) {
            headerMap = Collections.emptyMap();
        }

        if (response == null) {
            return new TrackResponse(HTTP_BAD_REQUEST, "request fail", headerMap, (ValueProvider<byte[]>) () -> new byte[0],
                    (ValueProvider<Long>) () -> 0L,
                    request.getConfigs());
        }

        ResponseBody body = response.body();
        ValueProvider<Long> bodyLength = () -> body != null ? body.contentLength() : 0L;

        // Read once up front, so the provider returns the same bytes on each call instead of
        // reading the body again.
        byte[] responseContent = getResponseContent(body);
        ValueProvider<byte[]> bodyContent = () -> responseContent;
        return new TrackResponse(response.code(), response.message(), headerMap, bodyContent, bodyLength, request.getConfigs());
    }

    @Override
    public TrackResponse sendRequest(final TrackRequest request) {
        // When the checker reports closed, no network call is made and the caller gets the 400
        // fallback.
        if (!com.platform.usercenter.statistic.monitor.SeerStatisticsChecker.isOpen()) {
            Logger2.info(TAG, "checkSeerStatisticsOpen false");
            return trackResponse(request, null, null);
        }
        Request.Builder requestBuilder = new Request.Builder();
        NetworkManager httpClient = StatisticEnvironment.getInstance().getNetworkManager();
        String baseUrl = StatisticEnvironment.getInstance().getBaseUrl();
        // Used only by the plain POST branch. GET uses the request's own URL, and createCall
        // receives baseUrl itself.
        String url = baseUrl + REQUEST_PATH;
        Response response = null;
        if ("GET".equals(request.getRequestMethod())) {
            OkHttpClient client = httpClient.getClientHolder().getClient();
            String urlStr = processGetRequestUrl(request);
            requestBuilder.url(urlStr).get().build();
            response = getResponse(requestBuilder, client);
        } else {
            OkHttpClient client;
            synchronized (S_LOCK) {
                client = httpClient.obtainClient();
            }
            String bodyStr = request.getBody();
            // A POST without a body gets the fallback before any call is made.
            if (bodyStr == null) {
                return trackResponse(request, null, null);
            }
            if (request.getUrl().contains(STATISTIC_UPLOAD_FILTER_URL)) {
                try {
                    response = createCall(bodyStr, client, baseUrl);
                    if (response != null) {
                        Logger2.debug(TAG, "createCall===>" + "code:" + response.code()
                        		+ "\tmessage:" + response.message());
                    }
                } catch (Exception exception) {
                    Logger2.exception(TAG, exception);
                }
            } else {
                requestBuilder.post(RequestBody.create(mMediaType, bodyStr));
                requestBuilder.url(url);
                response = getResponse(requestBuilder, client);
            }
        }

        if (response == null) {
            return trackResponse(request, null, null);
        }
        Headers headers = response.headers();
        // For duplicate header names, only the last value is kept, because later puts overwrite
        // earlier ones.
        Map<String, String> headerMap = new HashMap<>(headers.size());
        for (int i = 0; i < headers.size(); i++) {
            headerMap.put(headers.name(i), headers.value(i));
        }
        return trackResponse(request, response, headerMap);
    }

}
