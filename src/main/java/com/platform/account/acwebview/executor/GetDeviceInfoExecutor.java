/*
 * Answers the account getDeviceInfo JS call with the device name and the market name in one JSON
 * object, each URL-encoded as UTF-8; any exception turns into a logged failure reply.
 */
package com.platform.account.acwebview.executor;

import androidx.annotation.Keep;

import com.jalrovik.device.DeviceInfoHelper;
import com.heytap.webpro.annotation.JsApi;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsonObjectWrapper;
import com.jalrovik.jsonutil.JsApiFragment;
import com.jalrovik.log.Logger2;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * @des get device info
 */
@JsApi(method = "getDeviceInfo", product = "account")
@Keep
public class GetDeviceInfoExecutor extends BaseJsApiExecutor {

    private static String TAG = "GetDeviceInfoExecutor";

    @Override
    public void handleJsApi(JsApiFragment cmd, JsonObjectWrapper params, JsonCallback resultCallback) {
        try {
            JSONObject headJsonObj = new JSONObject();
            // Prefixing an empty string turns a null name into the text "null" before encoding, so
            // URLEncoder never receives null. A name such as "My Phone" is sent as "My+Phone".
            headJsonObj.put("X-Safety-DeviceName",
                URLEncoder.encode("" + DeviceInfoHelper.getDeviceName(cmd.getActivity().getApplicationContext()),
                    StandardCharsets.UTF_8.name()));
            headJsonObj.put("X-Safety-MarketName",
                URLEncoder.encode("" + DeviceInfoHelper.getMarketName(), StandardCharsets.UTF_8.name()));
            Logger2.info(TAG, "GetDeviceInfoExecutor handleJsApi");
            invokeSuccess(resultCallback, headJsonObj);
        } catch (Exception e) {
            Logger2.error(TAG, e);
            invokeFailed(resultCallback);
        }
    }


}
