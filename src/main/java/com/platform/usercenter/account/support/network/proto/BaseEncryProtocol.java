/*
 * Base for protocols that POST a JSON body encrypted with RsaCoder and an embedded key string,
 * then hand a subclass-parsed result to an INetResult listener. sendRequestByJson builds the
 * request: its body is INetParam.toJSONString passed through getParamBytes, and its doInbackground
 * hook hands the raw response string to the subclass's parseData, which is expected to store
 * mResult. onResponse then reports getParserResult(), so parseData and the listener communicate
 * only through mResult. Requests sent in parallel through one instance share that field.
 */
package com.platform.usercenter.account.support.network.proto;

import android.text.TextUtils;

import com.jalrovik.log.Logger2;
import com.platform.usercenter.account.support.net.toolbox.NetworkResponse;
import com.platform.usercenter.account.support.net.toolbox.PerformError;
import com.platform.usercenter.account.support.net.toolbox.Request;
import com.platform.usercenter.account.support.net.toolbox.RequestManager;
import com.platform.usercenter.account.support.net.toolbox.Response;
import com.platform.usercenter.account.support.net.toolbox.StringRequest;
import com.platform.usercenter.account.support.network.INetResult;
import com.platform.usercenter.account.support.security.RsaCoder;

public abstract class BaseEncryProtocol<T> {

    public byte[] getParamBytes(String jsonParam) {
        // Null or empty JSON gives a null body instead of an encrypted one.
        if (TextUtils.isEmpty(jsonParam)) {
            return null;
        }

        String encrypParam = RsaCoder.encrypt(jsonParam,"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDpgSW5VkZ6/xvh+wMXezrOokNdiupuvuMj4RVJy44byWDupl4H37z907A26RVdFzMeyLUQB4rsDIaXdxCODlljWW+/K96uF5MsDtOFUBw7VlOclIjcYTv/YDQEul8JoXoOuy1Yf3b5sbTpTuVTcl97tAuLJ8PoGe2K7N3B1eUQqQIDAQAB");

        return encrypParam.getBytes();
    }

    protected abstract void parseData(String jsondata);

    /**
     * Written by the subclass in parseData and read back in onResponse.
     */
    protected T mResult;

    protected T getParserResult() {
        return mResult;
    }

    public void sendRequestByJson(final int tag, final INetParam param, final INetResult<T> listener) {

        Response.IResponseListener<String> requestListener = new Response.IResponseListener<String>() {

            @Override
            public void onResponse(String responseMsg) {
                Logger2.log("callback success onResponse = " + param.getUrl());
                // Reports whatever parseData left in mResult, which may be null if parsing stored
                // nothing.
                listener.onSuccess(getParserResult());
            }

            @Override
            public void onErrorResponse(PerformError volleyError) {

                if (volleyError != null) {

                    // Every non-null error maps to code 3, whatever its cause.
                    listener.onFail(3);

                }
            }

        };

        Request<String> request = new StringRequest(Request.Method.POST, param.getUrl(), requestListener) {
            @Override
            protected Response<String> doInbackground(NetworkResponse response, Response<String> parsedResponse) {
                // Parsing runs here, before the super implementation returns the response.
                parseData(parsedResponse.result);
                return super.doInbackground(response, parsedResponse);
            }

            @Override
            public byte[] getBody() {
                return getParamBytes(param.toJSONString());
            }
        };

        request.setShouldCache(false);
        request.setTag(tag);
        RequestManager.getRequestProtocol().request(request);

    }

}
