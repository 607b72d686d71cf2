/*
 * Collects report entries from registered handlers and uploads them in one signed POST. Handlers
 * are added with addHandler. handleRequest then runs them in insertion order, appends each
 * non-empty result to bodyData and, if anything was gathered, calls report.
 */
package com.platform.usercenter.statistic.monitor.chain;

import okhttp3.MediaType;
import com.jalrovik.json.JsonUtils;
import com.jalrovik.log.Logger2;
import com.jalrovik.util.CollectionUtils;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.statistic.monitor.bean.StatUploadMonitorParam;
import com.platform.usercenter.statistic.monitor.bean.StatisticReportBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@Keep
public final class StaticSeerHandlerChain {
    private static final String REQUEST_PATH = "api/client/account/report";
    private String TAG = "StaticSeerHandlerChain";
    private final OkHttpClient mOkHttpClient;
    private final String mBaseUrl;
    private final MediaType mMediaType = MediaType.parse("application/encrypted-json;charset=utf-8");
    private List<IHandler> mHandlers = new ArrayList<>();
    /**
     * Entries accumulate across handleRequest calls. The list is never cleared, so earlier results
     * are sent again on a later call.
     */
    private List<StatisticReportBean> bodyData = new ArrayList<>();

    public StaticSeerHandlerChain(OkHttpClient okHttpClient, String baseUrl) {
        mOkHttpClient = okHttpClient;
        mBaseUrl = baseUrl;
    }

    private ChainResult report() {
        StatUploadMonitorParam statMonitorBody = new StatUploadMonitorParam(bodyData);
        Request.Builder builder = new Request.Builder();
        RequestBody requestBody = RequestBody.create(mMediaType, JsonUtils.toJson(statMonitorBody));
        builder.post(requestBody);
        builder.url(mBaseUrl + REQUEST_PATH);
        Response response = null;
        try {
            response = mOkHttpClient.newCall(builder.build()).execute();
        } catch (Exception e) {
            Logger2.exception(TAG, e);
        }
        // handle is true whenever an upload was attempted, even if it failed.
        return new ChainResult(true, response);
    }

    public void addHandler(IHandler handler) {
        mHandlers.add(handler);
    }

    public ChainResult handleRequest() {
        for (IHandler handler : mHandlers) {
            List result = handler.handle();
            if (!CollectionUtils.isEmpty(result)) {
                bodyData.addAll(result);
            }
        }

        // With nothing to send, no call is made and the result reports handle false with a null
        // response.
        if (CollectionUtils.isEmpty(bodyData)) {
            Logger2.info(TAG, "bodyData is empty so return");
            return new ChainResult(false, null);
        }

        return report();
    }
}
