/*
 * Forwards a web page's JS API request for system verification to a provider found through ARouter
 * under "/verify_system/provider", then answers the page. execute() looks up the provider and
 * passes it the caller's activity and the request data. On success the event's fields are copied
 * into a JSON object and sent back through the caller. If the provider is absent or reports
 * failure, the callback goes to executor.invokeFailed instead. All four fields are set once in the
 * constructor and only read afterwards.
 */
package com.jalrovik.jsapi;

import androidx.core.app.NotificationCompat;

import com.jalrovik.jsonutil.JsApiCaller;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsonObjectWrapper;
import com.google.gson.JsonObject;
import com.platform.account.api.IVerifySystemProvider;
import com.platform.account.base.data.UserLoginVerityEvent;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

public final class VerifySystemAction implements Executable {

    public final BaseJsApiExecutor executor;

    public final JsonObjectWrapper params;

    public final JsonCallback callback;

    public final JsApiCaller caller;

    public VerifySystemAction(BaseJsApiExecutor executor, JsApiCaller caller, JsonObjectWrapper params, JsonCallback callback) {
        this.executor = executor;
        this.params = params;
        this.callback = callback;
        this.caller = caller;
    }

    @Override
    public final void execute() {
        // The lookup runs on every execute(); whatever is registered at that path is cast to
        // IVerifySystemProvider, so an object of another type would throw ClassCastException here.
        IVerifySystemProvider iVerifySystemProvider = (IVerifySystemProvider) com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/verify_system/provider").navigation();
        // If no provider is registered under that path, the page is told the call failed.
        if (iVerifySystemProvider != null) {
            // The anonymous callback reads the outer instance's executor, callback and caller, so
            // results go to the same page that made this request.
            iVerifySystemProvider.verifyWithSystem(this.caller.getActivity(), this.params.data, new VerifyCallback<UserLoginVerityEvent>() {
                // A failure is reported to the page as the executor's plain failure.
                public final void onFailure(String str, String str2) {
                    VerifySystemAction.this.executor.invokeFailed(VerifySystemAction.this.callback);
                }

                public final void onSuccess(UserLoginVerityEvent userLoginVerityEvent) {
                    // Each key copies one event field; "result" carries the event's isResult flag.
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("eventType", userLoginVerityEvent.eventType);
                    jsonObject.addProperty("msg", userLoginVerityEvent.msg);
                    jsonObject.addProperty("sdkCode", userLoginVerityEvent.sdkCode);
                    jsonObject.addProperty("code", userLoginVerityEvent.code);
                    jsonObject.addProperty("ssoid", userLoginVerityEvent.ssoid);
                    jsonObject.addProperty("accountName", userLoginVerityEvent.accountName);
                    jsonObject.addProperty("result", userLoginVerityEvent.isResult);
                    JsApiCaller jsApiCaller = VerifySystemAction.this.caller;
                    // The reply is routed by the caller's parameter-map entry under "call" (the
                    // value of NotificationCompat.CATEGORY_CALL), so that entry must already be in
                    // mParamMaps.
                    jsApiCaller.sendCallback((String) jsApiCaller.mParamMaps.get(NotificationCompat.CATEGORY_CALL), jsonObject);
                }
            });
        } else {
            this.executor.invokeFailed(this.callback);
        }
    }
}
