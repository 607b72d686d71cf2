/*
 * Answers the web page's "call_meta_task" request with a JSON object whose "meta_data" field holds
 * the string AliFaceVerifyWrapper builds for the hosting activity. The wrapper class is first
 * instantiated by name through RefInvokeUtil. Only when that yields an object is the shared
 * INSTANCE asked for data; otherwise "meta_data" is sent as an empty string.
 */
package com.platform.usercenter.sdk.verifysystembasic.webview.executor;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.log.Logger;
import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.score.SecurityExecutor;
import com.platform.account.verify.verifysystembasic.utils.RefInvokeUtil;
import com.usercenter.alifaceverify.AliFaceVerifyWrapper;

import org.json.JSONObject;

/**
 * ali meta_data info 获取
 */
@JsApi(method = "call_meta_task", product = "verify_sys")
@SecurityExecutor(score = 60, permissionType = 3)
public final class AliMetaInfoExecutor extends BaseJsApiExecutor {

    @Override
    protected void handleJsApi(IJsApiFragment fragment, JsApiObject jsApiObject, IJsApiCallback callback) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        try {
            Logger.log("AliMetaInfoExecutor", "AliMetaInfoExecutor done setResult");
            // The reflectively created object is used only as a null check. The data call below
            // goes to AliFaceVerifyWrapper.INSTANCE, not to this object.
            Object metaInstance = RefInvokeUtil.createObject("com.usercenter.alifaceverify.AliFaceVerifyWrapper");
            String metaData = "";
            if (metaInstance != null) {
                AliFaceVerifyWrapper wrapper = AliFaceVerifyWrapper.INSTANCE;
                FragmentActivity activity = fragment.getActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "fragment.activity");
                metaData = wrapper.initAliMetaData(activity);
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("meta_data", metaData);
            invokeSuccess(callback, jsonObject);
        } catch (Exception e) {
            // Any failure, whether from the reflective creation, the wrapper call or the JSON put,
            // is only logged, and no invokeSuccess is sent from this path.
            Logger.logError("AliMetaInfoExecutor", Intrinsics.stringPlus("AliMetaInfoExecutor:", e));
        }
    }
}
