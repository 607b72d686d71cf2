/*
 * Handles the launchScan web call by opening AcCaptureActivity for a result and passing the
 * scanned text back to the page. On RESULT_OK with data, the string extra is wrapped as an object
 * under the key "result". Any other outcome, or an exception while launching, reports a failure to
 * the same callback.
 */
package com.platform.usercenter.webview.executor;

import android.app.Activity;
import android.content.Intent;

import com.jalrovik.log.Logger2;
import com.platform.account.zxing.AcCaptureActivity;
import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.score.SecurityExecutor;
import com.platform.usercenter.basic.annotation.Keep;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
@JsApi(method = "launchScan", product = "vip")
@SecurityExecutor(score = 60)
public class LaunchScanExecutor extends BaseJsApiExecutor {
    private static final String TAG = "LaunchScanExecutor";

    @Override
    protected void handleJsApi(IJsApiFragment iJsApiFragment, JsApiObject jsApiObject, IJsApiCallback iJsApiCallback) throws Throwable {
        try {
            Intent intent = new Intent(iJsApiFragment.getActivity(), AcCaptureActivity.class);
            // Request code 1 is fixed; the lambda runs once the capture activity returns.
            iJsApiFragment.startActivityForResult(intent, 1, (resultCode, data) -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String result = data.getStringExtra("scan_result_string");
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // putOpt skips a null value, so a missing extra gives an empty object
                        // rather than a failure.
                        jsonObject.putOpt("result", result);
                        invokeSuccess(iJsApiCallback, jsonObject);
                    } catch (JSONException e) {
                        Logger2.info(TAG, e.getMessage());
                        invokeFailed(iJsApiCallback, e.getMessage());
                    }
                } else {
                    invokeFailed(iJsApiCallback, "scan fail");
                }
            });
        } catch (Exception e) {
            Logger2.error(TAG, e);
            invokeFailed(iJsApiCallback, e.getMessage());
        }
    }
}
