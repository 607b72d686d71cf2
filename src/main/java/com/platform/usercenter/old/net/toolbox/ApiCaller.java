/*
 * Wraps one API call around the shared NetClient. send records the parameters, builds a
 * BusinessRequest that holds a reference back to this caller, and queues it.
 * BusinessRequest.parseResponse gives the raw body string to onRawResult. The listener's
 * onResponse then calls createResult, which takes no argument, so whatever the result depends on
 * must come from instance state such as what onRawResult stored. On failure the listener maps the
 * error to an integer code and passes it to the callback.
 */
package com.platform.usercenter.old.net.toolbox;

import android.text.TextUtils;

import com.jalrovik.context.AppContextHolder;
import com.jalrovik.callback.ApiCallback;
import com.jalrovik.log.Logger2;
import com.jalrovik.netclient.NetClient;
import com.jalrovik.ui3.StatusBarUtils;
import com.platform.usercenter.ac.env.AccountUrlManager;
import com.platform.usercenter.old.api.bean.CommonResponse;

public abstract class ApiCaller<T> {

    /**
     * Reassigned on every send, so a caller reused for another request only exposes the latest
     * parameters.
     */
    public INetParam mNetParam;

    /**
     * The process result
     *
     * @return CommonResponse
     */
    public abstract T createResult();

    /**
     * Receives the body string from BusinessRequest.parseResponse, before any success check, so it
     * may be null, empty or a failure payload.
     */
    @SuppressWarnings("JavaDoc")
    public abstract void onRawResult(String rawResult);

    /**
     * @param tag           tag set on the request
     * @param netParam      request parameters
     * @param callback      receives onSuccess or onFailure
     * @param getResultType package name passed to the request
     */
    public final void send(final int tag, INetParam netParam, final ApiCallback<T> callback, final String getResultType) {
        mNetParam = netParam;
        Response.Listener<String> listener = new Response.Listener<String>() {

            @Override
            public void onError(PerformError error) {
                if (error == null) {
                    return;
                }
                // Any PerformError that is not a NetWorkStatusError is reported with code 3;
                // network status errors carry their own code in netError.
                int errorCode = 3;
                if (error instanceof NetWorkStatusError) {
                    errorCode = ((NetWorkStatusError) error).netError;
                }
                if (AccountUrlManager.isDebugMode()) {
                    Logger2.logInfo("callback onErrorResponse param：" + netParam.toJSONString());
                }
                // The tip text is only logged; the callback receives just the numeric code.
                String msg = StatusBarUtils.getNetworkStatusTip(AppContextHolder.Holder.INSTANCE.context, errorCode);
                Logger2.logInfo("callback onErrorResponse error = " + netParam.getOpID() + " , errorCode = " + errorCode + " , msg = " + msg);
                if (callback == null) {
                    return;
                }
                callback.onError(errorCode);
            }

            @Override
            public void onResponse(String rawResult) {
                boolean isDebugMode = AccountUrlManager.isDebugMode();
                if (isDebugMode) {
                    Logger2.logInfo("callback success onResponse = " + netParam.getUrl() + "\n" + "response=" + rawResult);
                }
                // A plain substring check used only for logging: a body containing "success":false
                // still reaches onSuccess below.
                if (!TextUtils.isEmpty(rawResult) && rawResult.contains("\"success\":false")) {
                    Logger2.logInfo("callback success = false param：" + netParam.toJSONString());
                    Logger2.logInfo("callback success = false onResponse = " + netParam.getUrl() + "\n" + "response=" + rawResult);
                }
                if (null == callback) return;
                // createResult is only invoked when a callback exists.
                callback.onSuccess(createResult());
            }
        };
        // getResultType becomes the request's package name argument.
        BusinessRequest businessRequest = new BusinessRequest(this, netParam.getUrl(), listener, getResultType, netParam);
        businessRequest.shouldCache = false;
        businessRequest.tag = tag;
        NetClient.getInstance().send(businessRequest);
    }
}
