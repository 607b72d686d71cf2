package com.platform.account.webview.executor;

import androidx.annotation.Keep;

import com.heytap.webpro.annotation.JsApi;
import com.jalrovik.jsonutil.JsApiFragment;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsonObjectWrapper;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;
import com.platform.account.webview.executor.helper.IExecutorInterceptor;
import com.platform.account.webview.executor.helper.PrintLogImpl;

/**
 * Registered as "vip.printLog": the page writes a line ("log") to the client log. The executor
 * only forwards to mImpl, which checks the argument and answers the page.
 */
@Keep
@JsApi(product = "vip", method = "printLog")
public class PrintLogExecutor extends BaseJsApiExecutor {
    private static final String TAG = "PrintLogExecutor";
    private final IExecutorInterceptor mImpl = new PrintLogImpl();

    @Override
    public void handleJsApi(JsApiFragment fragment, JsonObjectWrapper params, JsonCallback callback) {
        mImpl.invoke(fragment, params, callback, TAG);
    }
}
