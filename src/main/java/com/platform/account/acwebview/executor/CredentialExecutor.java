/*
 * Bridges the web page's registerPasskey call to the passkey credential provider. The handler is
 * checked first, and then the provider is looked up at /credential/passkey. The ticket, sceneId
 * and verificationId strings are read from the request and passed on with the source info and the
 * activity. The provider's asynchronous result is mapped back onto the JS callback: success with
 * no payload, or failure with the provider's message. Each early exit and each caught exception
 * also reports failure.
 */
package com.platform.account.acwebview.executor;

import androidx.annotation.Keep;

import com.jalrovik.callbacks.ResultCallback;
import com.jalrovik.jsonutil.JsApiFragment;
import com.heytap.webpro.annotation.JsApi;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsonObjectWrapper;
import com.jalrovik.log.Logger2;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.account.executor.AcSourceInfoHelper;
import com.platform.account.api.ICredentialProvider;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

/**
 * @description run when passkey creating
 */
@JsApi(method = "registerPasskey", product = "account")
@Keep
public class CredentialExecutor extends BaseJsApiExecutor {

    private static final String TAG = "CredentialExecutor";
    private static final String TICKET = "ticket";
    private static final String VERIFICATION_ID = "verificationId";
    private static final String SCENE_ID = "sceneId";

    @Override
    public void handleJsApi(JsApiFragment jsApiHandler, JsonObjectWrapper jsonObjectWrapper, JsonCallback callback) {
        // Checked first because both the source info and the activity come from the handler.
        if (jsApiHandler == null) {
            invokeFailed(callback);
            return;
        }
        try {
            ICredentialProvider credentialProvider = (ICredentialProvider) ARouter.getInstance().build("/credential/passkey").navigation();
            if (credentialProvider == null) {
                String errorMsg = "credentialProvider==null！";
                Logger2.error(TAG, errorMsg);
                invokeFailed(callback, errorMsg);
                return;
            }
            // Missing keys default to empty strings, so the provider receives "" rather than null.
            String ticket = jsonObjectWrapper.getString(TICKET, "");
            String sceneId = jsonObjectWrapper.getString(SCENE_ID, "");
            String verificationId = jsonObjectWrapper.getString(VERIFICATION_ID, "");
            credentialProvider.registerPasskey(AcSourceInfoHelper.getSourceInfo(jsApiHandler), jsApiHandler.getActivity(), ticket, sceneId, verificationId, new ResultCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    invokeSuccess(callback);
                }

                @Override
                public void onFailure(int i, String s) {
                    // The integer error code is dropped; only the message reaches the page.
                    invokeFailed(callback, s);
                }
            });
        } catch (Exception e) {
            // The exception's string form, which includes its class name, is sent back to the page
            // as the failure message.
            String errorMsg = "error: " + e;
            Logger2.error(TAG, errorMsg);
            invokeFailed(callback, errorMsg);
        }
    }
}
