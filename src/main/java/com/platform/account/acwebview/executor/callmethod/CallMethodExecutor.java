/*
 * Reads the "type" field from the JS call's JSON payload and picks one handler for it, ignoring
 * case: "verify" runs a VerifySdkImpl, "reset" runs a RefreshDeviceImpl, and "GetDevIdInfo" uses
 * an AuthPresenter directly as the Executable. Any other or missing type, including a payload that
 * fails to parse, answers the callback with a plain failure.
 */
package com.platform.account.acwebview.executor.callmethod;

import androidx.annotation.Keep;

import com.jalrovik.jsapi.Executable;
import com.jalrovik.auth.AuthPresenter;
import com.heytap.webpro.annotation.JsApi;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsonObjectWrapper;
import com.jalrovik.jsonutil.JsApiFragment;
import com.jalrovik.log.Logger2;
import com.platform.account.acwebview.executor.callmethod.RefreshDeviceImpl;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

@JsApi(method = "CallMethodExecutor", product = "account")
@Keep
public class CallMethodExecutor extends BaseJsApiExecutor {
    private static final String TAG = "CallMethodExecutor";

    @Override
    public void handleJsApi(JsApiFragment webContext, JsonObjectWrapper wrapper, JsonCallback callback) {
        // Starts empty so that a parse error leaves a type that matches no branch and ends in
        // invokeFailed.
        String type = "";
        try {
            type = wrapper.getValueJson().optString("type");
        } catch (Exception e) {
            Logger2.exception("ExecuteFactory", e);
        }

        Executable executable = null;
        if ("verify".equalsIgnoreCase(type)){
            executable = new VerifySdkImpl(this,webContext,wrapper,callback)::execute;
        }else if ("reset".equalsIgnoreCase(type)){
            executable = new RefreshDeviceImpl(this, callback)::execute;
        }else if ("GetDevIdInfo".equalsIgnoreCase(type)){
            executable = new AuthPresenter(this,callback,7,false);
        }

        if (executable != null) {
            executable.execute();
        }else{
            Logger2.error("CallMethodExecutor","execute  is null invokeFail");
            invokeFailed(callback);
        }

    }
}
