/*
 * Sends a parameter object as a JSON POST and turns the reply into a typed result for an
 * INetResult listener. sendRequestByJson stores the param and builds an anonymous
 * UserCenterSecurityRequest. Its getRequestBody returns param.toJSONString(), and its
 * doInbackground hook hands the parsed string to the subclass's parseData. The success callback
 * then reads getParserResult, so parseData must leave in the subclass the state that
 * getParserResult returns. Requests are sent uncached, tagged with requestCode, through
 * RequestManager.
 */
package com.platform.usercenter.account.support.net.toolbox;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jalrovik.app.AppContext;
import com.jalrovik.debug.DebugSwitch;
import com.jalrovik.log.Logger2;
import com.platform.usercenter.account.support.network.INetResult;
import com.platform.usercenter.account.utils.NoNetworkUtil;

import java.util.Map;

/**
 * 具有加密的协议
 */
public abstract class SecurityProtocol<T> {

    /**
     * Overwritten on every send, so it reflects only the latest call.
     */
    protected INetParam mParam;

    @NonNull
    private UserCenterSecurityRequest newUserCenterSecurityRequest(final INetParam param, final Response.IResponseListener<String> listener) {
        // The method is fixed to POST and the URL is read from the param when the request is
        // built.
        return new UserCenterSecurityRequest(Request.Method.POST, param.getUrl(), listener) {
            @Override
            protected Response<String> doInbackground(NetworkResponse response, Response<String> parserResponse) {
                if (DebugSwitch.getInstance().isDebug()) {
                    Logger2.log("onParseResponse  json = " + parserResponse.result);
                }
                // Runs in the hook that parserResponse calls after parseNetworkResponse; the
                // parsed string is passed on unchanged.
                SecurityProtocol.this.parseData(parserResponse.result);
                return parserResponse;
            }

            @Override
            protected String getRequestBody() {
                if (DebugSwitch.getInstance().isDebug()) {
                    Logger2.info("request url = " + param.getUrl() + " request body:" + param.toJSONString());
                }
                return param.toJSONString();
            }
        };
    }

    /**
     * 解析返回的json数据
     * @param jsonString
     */
    protected abstract void parseData(String jsonString);

    /**
     * 自定义请求体的 Content-Type
     */
    public String getCusBodyContentType(){
        return null;
    }

    /**
     * Null or empty input gives null; otherwise the bytes use the platform default charset.
     */
    public byte[] getParamBytes(String value) {
        if (DebugSwitch.getInstance().isDebug()) {
            Logger2.log("param = " + value);
        }
        return TextUtils.isEmpty(value) ? null : value.getBytes();
    }

    /**
     * Custom Header Construction
     */
    protected Map<String, String> getCustomHeader() {
        return null;
    }

    /**
     * 返回解析结果
     */
    protected abstract T getParserResult();

    public void sendRequestByJson(final int requestCode, final INetParam param, final INetResult<T> listener) {

        mParam = param;

        Request<String> request = newUserCenterSecurityRequest(param, new Response.IResponseListener<String>() {
            @Override
            public void onErrorResponse(PerformError error) {
                // A null error is ignored and the listener is not called.
                if (error == null) {
                    return;
                }
                // Every error that is not a NetWorkStatusError reports code 3; only that subclass
                // supplies its own netError.
                int errorCode = 3;
                if (error instanceof NetWorkStatusError) {
                    errorCode = ((NetWorkStatusError) error).netError;
                }
                if (DebugSwitch.getInstance().isDebug()) {
                    Logger2.log("callback onErrorResponse param：" + param.toJSONString());
                }
                Logger2.log("callback onErrorResponse error = " + param.getOpID() + " , errorCode = " + errorCode + " , msg = " + NoNetworkUtil.getNetStatusMessage(AppContext.context, errorCode));
                if (listener != null) {
                    listener.onFail(errorCode);
                }
            }

            @Override
            public void onResponse(String response) {
                if (DebugSwitch.getInstance().isDebug()) {
                    Logger2.log("callback success onResponse = " + param.getUrl() + "\nresponse=" + response);
                }

                // This substring match is exact, so "\"success\": false" with a space would not
                // match. It only logs, and the listener still receives onSuccess.
                if (!TextUtils.isEmpty(response) && response.contains("\"success\":false")) {
                    //记录服务器返回的错误
                    Logger2.log("callback success = false param：" + param.toJSONString());
                    Logger2.log("callback success = false onResponse = " + param.getUrl() + "\nresponse=" + response);
                }

                if (listener != null) {
                    // The result comes from state that parseData filled in the subclass, not from
                    // the response string passed in here.
                    listener.onSuccess(getParserResult());
                }
            }
        });
        request.setShouldCache(false);
        // The request code is stored as the request's tag, boxed as an Integer.
        request.setTag(requestCode);
        RequestManager.getRequestProtocol().request(request);
    }

}
