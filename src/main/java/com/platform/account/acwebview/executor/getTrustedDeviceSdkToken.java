/*
 * Handles getTrustedDeviceSdkToken by preparing the safety-check client, then fetching an SDK
 * token on the network executor. handleJsApi sets the client to compat mode and initializes it on
 * the calling thread. It then schedules fetchSdkToken, which forwards to onSdkTokenFetched. That
 * method reads the token, parses it as a JSON object and answers the page.
 */
package com.platform.account.acwebview.executor;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import com.heytap.webpro.annotation.JsApi;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsonObjectWrapper;
import com.jalrovik.jsonutil.JsApiFragment;
import com.jalrovik.log.Logger2;
import com.jalrovik.safecheck.SafeCheckHelper;
import com.jalrovik.push.AcPushRegistry;
import com.oplus.omes.srp.sysintegrity.SafetyCheck;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONObject;

/**
 * @Description 在子线程拉取sdkToken
 */
@JsApi(method = "getTrustedDeviceSdkToken", product = "account")
@Keep
public class getTrustedDeviceSdkToken extends BaseJsApiExecutor {
    private static final String TAG = "getTrustedDeviceSdkToken";

    @Override
    public void handleJsApi(JsApiFragment fragment, JsonObjectWrapper jsApiObject, JsonCallback jsonCallback) {

        FragmentActivity activity = fragment.getActivity();
        try {
            // Initialization failures, errors included, are only logged, and the token fetch is
            // scheduled regardless.
            SafetyCheck.getClient(activity).setCompatMode(true);
            SafetyCheck.getClient(activity).init();
        } catch (Throwable e) {
            Logger2.error("AcVerifyIdentityManager","Throwable = "+e.getMessage());
        }

        Logger2.info(TAG,"start init");

        AcPushRegistry.Holder.INSTANCE.networkIO.execute(() -> fetchSdkToken(getTrustedDeviceSdkToken.this, fragment, jsonCallback));
    }

    /**
     * 拉取sdkToken并回调结果
     */
    private void onSdkTokenFetched(JsApiFragment used, JsonCallback jsonCallback) {
        try {
            String sdkToken;
            // Runs on the network thread, and the page is answered from there. A null token gives
            // a failure. A token that is not JSON object text makes the JSONObject constructor
            // throw, which is caught and also reported as a failure.
            sdkToken = SafeCheckHelper.getSdkToken(used.getActivity());
            if (null != sdkToken) {
                Logger2.info(TAG,"sdk onSuccess back");
                invokeSuccess(jsonCallback,new JSONObject(sdkToken));
            } else {
                Logger2.info(TAG,"sdk onFail back");
                invokeFailed(jsonCallback);
            }
        } catch (Throwable e) {
            Logger2.info(TAG,"sdk onFail back");
            invokeFailed(jsonCallback);
        }
    }

    public static void fetchSdkToken(getTrustedDeviceSdkToken getTrustedDeviceSdkToken, JsApiFragment used, JsonCallback jsonCallback) {
        getTrustedDeviceSdkToken.onSdkTokenFetched(used, jsonCallback);
    }

}
