/*
 * Handles onFinishAllWebView by posting onFinishAll on the channel of the same name, which
 * CloseWebContainerPullLoginExecutor also posts. Any closing is left to listeners on that channel.
 * The page gets no callback, and a dispatch exception is only logged.
 */
package com.platform.account.acwebview.executor;

import androidx.annotation.Keep;

import com.jalrovik.event.EventDispatcher;
import com.jalrovik.jsonutil.JsApiFragment;
import com.heytap.webpro.annotation.JsApi;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsonObjectWrapper;
import com.jalrovik.log.Logger2;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

/**
 * @description finish all done action
 */
@JsApi(method = "onFinishAllWebView", product = "account")
@Keep
public class FinishAllExecutor extends BaseJsApiExecutor {

    private static final String TAG = "FinishAllExecutor";

    @Override
    public void handleJsApi(JsApiFragment jsApiHandler, JsonObjectWrapper jsonObjectWrapper, JsonCallback jsonCallback) {
        try {
            EventDispatcher.Holder.INSTANCE.channel("onFinishAll").post("onFinishAll");
        } catch (Exception e) {
            Logger2.logException(TAG, e);
        }
    }
}
