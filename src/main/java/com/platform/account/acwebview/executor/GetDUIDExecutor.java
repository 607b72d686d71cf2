/*
 * Answers the account get_duid JS call with one JSON object that holds the DUID for the current
 * activity under X-Client-DUID.
 */
package com.platform.account.acwebview.executor;

import androidx.annotation.Keep;

import com.jalrovik.account.id.AccountStdIdUtil;
import com.heytap.webpro.annotation.JsApi;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsonObjectWrapper;
import com.jalrovik.jsonutil.JsApiFragment;
import com.jalrovik.log.Logger2;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONObject;

/**
 * 获取DUID信息接口
 */
@JsApi(method = "get_duid", product = "account")
@Keep
public class GetDUIDExecutor extends BaseJsApiExecutor {

    private static String TAG = "GetDUIDExecutor";

    @Override
    public void handleJsApi(JsApiFragment cmd, JsonObjectWrapper params, JsonCallback resultCallback) {
        try {
            JSONObject headJsonObj = new JSONObject();
            headJsonObj.put("X-Client-DUID", AccountStdIdUtil.getDuid(cmd.getActivity()));
            invokeSuccess(resultCallback, headJsonObj);
        } catch (Exception e) {
            // Any exception is logged and answered with a failure reply instead of a result.
            Logger2.error(TAG, e);
            invokeFailed(resultCallback);
        }
    }


}
