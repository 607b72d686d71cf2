/*
 * Starts a native payment for the page with the signed-in account's token and reports the payment
 * outcome back through the JS callback. The account is looked up for the host's own package.
 * Without an auth token, the call fails with CODE_NO_LOGIN before any payment starts.
 */
package com.heytap.vip.webview.js.Executor;

import android.content.Context;
import android.text.TextUtils;

import com.jalrovik.log.Logger2;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.model.AccountEntity;
import com.heytap.vip.pay.PayTaskCallback;
import com.heytap.vip.pay.PayTaskHelper;
import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.jsapi.JsApiResponse;
import com.heytap.webpro.score.SecurityExecutor;
import com.platform.usercenter.basic.annotation.Keep;

import org.json.JSONObject;

/**
 * 获取支付json
 */
@SecurityExecutor(score = 95, permissionType = 5)
@JsApi(method = "nativePay", product = "vip")
@Keep
public class PayTaskExecutor extends BaseJsApiExecutor {

    /**
     * Error code and message sent to the page when no account token is available.
     */
    public static final int CODE_NO_LOGIN = -2;
    public static final String MSG_NO_LOGIN = "not login";

    public static final String TAG = "PayTaskExecutor";

    @Override
    public void handleJsApi(IJsApiFragment fragment, JsApiObject jsApiObject, IJsApiCallback callback) {
        Logger2.debug(TAG, "handleJsApi");
        Context context = fragment.getActivity();
        AccountEntity entity = AccountAgent.getAccountEntity(context, context.getPackageName());
        if (entity == null || TextUtils.isEmpty(entity.authToken)) {
            Logger2.debug(TAG, "entity == null");
            JsApiResponse.invokeFailed(callback, CODE_NO_LOGIN, MSG_NO_LOGIN);
            return;
        }
        Logger2.debug(TAG, "go pay");
        // The request JSON is handed to PayTaskHelper as is; the last argument lets the helper
        // register lifecycle observers on the hosting fragment.
        PayTaskHelper.pay(context, entity.authToken, jsApiObject.asObject(), new PayTaskCallback() {
            @Override
            public void onPayTaskReusult(boolean result, JSONObject ret, String msg) {
                if (result) {
                    JsApiResponse.invokeSuccess(callback, msg, ret);
                } else {
                    // Failures use the fixed code 5999 and still pass the helper's message and
                    // JSON to the page.
                    JsApiResponse.invokeFailed(callback, 5999, msg, ret);
                }
            }
        }, lifecycleObserver -> {
            fragment.addLifecycleObserver(lifecycleObserver);
        });
    }

}
